/*
 * Re-enables the foot tabs of the map base view when run.
 */
package com.tencent.map.app;

class EnableViewRunnable implements Runnable {
    final MapBaseView view;

    EnableViewRunnable(MapBaseView view) {
        this.view = view;
    }

    public void run() {
        this.view.footTabs.setEnabled(true);
    }
}
