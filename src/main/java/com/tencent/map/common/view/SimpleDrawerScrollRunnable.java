/*
 * Scrolls a ViewDrawerSimple vertically by a fixed dy when run, so the scroll can be posted for
 * later.
 */
package com.tencent.map.common.view;

class SimpleDrawerScrollRunnable implements Runnable {
    final int dy;
    final ViewDrawerSimple drawer;

    SimpleDrawerScrollRunnable(ViewDrawerSimple drawer, int dy) {
        this.drawer = drawer;
        this.dy = dy;
    }

    @Override
    public void run() {
        this.drawer.scrollBy(0, this.dy);
    }
}
