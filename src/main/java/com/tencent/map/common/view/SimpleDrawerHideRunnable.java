/*
 * When run, tells a ViewDrawerSimple's listener it was hidden with state 3, using the drawer's
 * Integer tag as index; nothing happens without a listener.
 */
package com.tencent.map.common.view;

class SimpleDrawerHideRunnable implements Runnable {
    final ViewDrawerSimple drawer;

    SimpleDrawerHideRunnable(ViewDrawerSimple viewDrawerSimple) {
        this.drawer = viewDrawerSimple;
    }

    @Override
    public void run() {
        if (this.drawer.listener != null) {
            this.drawer.listener.onHidden(((Integer) this.drawer.getTag()).intValue(), 3);
        }
    }
}
