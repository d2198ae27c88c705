/*
 * When run, tells the drawer's listener it was shown with state 2, using the drawer's Integer tag
 * as index; nothing happens without a listener.
 */
package com.tencent.map.common.view;

class DrawerExpandRunnable implements Runnable {
    final ViewDrawer drawer;

    DrawerExpandRunnable(ViewDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void run() {
        if (this.drawer.listener != null) {
            // The tag must hold a non-null Integer, or intValue throws.
            Integer index = (Integer) this.drawer.getTag();
            this.drawer.listener.onShown(index.intValue(), 2);
        }
    }
}
