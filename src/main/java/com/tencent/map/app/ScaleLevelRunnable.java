/*
 * Updates the scale view and zoom buttons with the map's current scale level.
 */
package com.tencent.map.app;

class ScaleLevelRunnable implements Runnable {
    final ScaleChangeAdapter owner;

    ScaleLevelRunnable(ScaleChangeAdapter owner) {
        this.owner = owner;
    }

    public void run() {
        // The level is read when the runnable runs, not when the change was reported, so the
        // latest value is shown.
        this.owner.view.scaleView.setScaleLevel(this.owner.view.activity.mapView.getMapController(),
                this.owner.view.activity.mapView.getMap().getScaleLevel());
        this.owner.view.updateZoomButtons(this.owner.view.activity.mapView.getMap().getScaleLevel());
    }
}
