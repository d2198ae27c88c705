/*
 * When run, reports a ViewDrawerSimple as shown with state 1 and its Integer tag as index; the
 * listener must already be set.
 */
package com.tencent.map.common.view;

class SimpleDrawerShowRunnable implements Runnable {
    final ViewDrawerSimple drawer;

    SimpleDrawerShowRunnable(ViewDrawerSimple drawer) {
        this.drawer = drawer;
    }

    @Override
    public void run() {
        this.drawer.listener.onShown(((Integer) this.drawer.getTag()).intValue(), 1);
    }
}
