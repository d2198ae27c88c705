/*
 * Tells the view's optional zoom listener that zooming has ended when run.
 */
package com.tencent.map.app;

class ZoomEndRunnable implements Runnable {
    final MapBaseView view;

    ZoomEndRunnable(MapBaseView view) {
        this.view = view;
    }

    public void run() {
        if (this.view.zoomChangeListener != null) {
            this.view.zoomChangeListener.onZoomEnd();
        }

    }
}
