/*
 * Marks a long click as pending on the zoom control, and resets the control's state when it is
 * dragging.
 */
package com.tencent.map.app;

class ZoomLongPressTask implements Runnable {
    final ZoomControl zoomControl;

    ZoomLongPressTask(ZoomControl zoomControl) {this.zoomControl = zoomControl;}

    public void run() {
        zoomControl.longClickPending = true;
        if (zoomControl.dragging) {
            zoomControl.resetState();
        }
    }
}
