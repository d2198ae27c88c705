/*
 * When run, reports the drawer as shown with state 2 and its Integer tag as index; the listener
 * must already be set.
 */
package com.tencent.map.common.view;

class DrawerShowRunnable implements Runnable {
    final ViewDrawer drawer;

    DrawerShowRunnable(ViewDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void run() {
        Integer index = (Integer) this.drawer.getTag();
        this.drawer.listener.onShown(index.intValue(), 2);
    }
}
