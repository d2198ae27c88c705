/*
 * When run, tells the drawer's listener it was hidden with state 3, using the drawer's Integer tag
 * as index; nothing happens without a listener.
 */
package com.tencent.map.common.view;

class DrawerHideRunnable implements Runnable {
    final ViewDrawer drawer;

    DrawerHideRunnable(ViewDrawer viewDrawer) {
        this.drawer = viewDrawer;
    }

    @Override
    public void run() {
        if (this.drawer.listener != null) {
            // The tag must hold a non-null Integer, or intValue throws.
            Integer index = (Integer) this.drawer.getTag();
            this.drawer.listener.onHidden(index.intValue(), 3);
        }
    }
}
