/*
 * Tells the view's optional zoom listener that zooming has ended when run.
 */
package com.tencent.map.app;

class ZoomEndNotifier implements Runnable {
    final MapBaseView view;

    ZoomEndNotifier(MapBaseView view) {
        this.view = view;
    }

    public void run() {
        if (this.view.zoomChangeListener != null) {
            this.view.zoomChangeListener.onZoomEnd();
        }

    }
}
