/*
 * Reports a ViewDrawer's state change once the change has settled. It compares the state captured
 * at creation with the drawer's state at run time, and sends onHidden or onShown with the drawer's
 * Integer tag as index.
 */
package com.tencent.map.common.view;

class ViewDrawerStateRunnable implements Runnable {
    final ViewDrawer drawer;
    final int state;

    ViewDrawerStateRunnable(ViewDrawer drawer, int state) {
        this.drawer = drawer;
        this.state = state;
    }

    @Override
    public void run() {
        if (this.drawer.listener != null) {
            // Captured 2 and now 3 gives onHidden(index, 3); otherwise a current state of 1 or 2
            // gives onShown regardless of the captured one, so captured 2 and still 2 reports
            // shown again.
            if (this.state != 3 && this.drawer.state == 3) {
                Integer index = (Integer) this.drawer.getTag();
                this.drawer.listener.onHidden(index.intValue(), this.drawer.state);
            } else if (this.drawer.state == 2 || this.drawer.state == 1) {
                Integer index = (Integer) this.drawer.getTag();
                this.drawer.listener.onShown(index.intValue(), this.drawer.state);
            }
        }
    }
}
