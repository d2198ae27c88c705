/*
 * Reports a ViewDrawerSimple's state change once the change has settled. It compares the state
 * captured when the runnable was created with the drawer's state at run time, and sends onHidden
 * or onShown with the drawer's Integer tag as index.
 */
package com.tencent.map.common.view;

class SimpleDrawerStateRunnable implements Runnable {
    final ViewDrawerSimple drawer;
    final int state;

    SimpleDrawerStateRunnable(ViewDrawerSimple drawer, int state) {
        this.drawer = drawer;
        this.state = state;
    }

    @Override
    public void run() {
        if (this.drawer.listener != null) {
            // For example, captured 1 and now 3 gives onHidden(index, 3), while captured 3 and now
            // 1 gives onShown(index, 1); any other pair, including an unchanged state, reports
            // nothing.
            if (this.state != 3 && this.drawer.state == 3) {
                Integer index = (Integer) this.drawer.getTag();
                this.drawer.listener.onHidden(index.intValue(), this.drawer.state);
            } else if (this.state == 3 && this.drawer.state == 1) {
                this.drawer.listener.onShown(((Integer) this.drawer.getTag()).intValue(), this.drawer.state);
            }
        }
    }
}
