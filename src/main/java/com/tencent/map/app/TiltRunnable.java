/*
 * Shows the compass button in 3D mode and hides it in 2D, applied on the UI thread.
 */
package com.tencent.map.app;

import android.view.View;

class TiltRunnable implements Runnable {
    final TiltSensorListener owner;

    TiltRunnable(TiltSensorListener owner) {
        this.owner = owner;
    }

    public void run() {
        // Nothing changes unless there is no compass delegate or its zoom level is 1.
        if (this.owner.view.compassDelegate == null || this.owner.view.compassDelegate.getZoomLevel() == 1) {
            if (this.owner.view.activity.mapView.getMap().is3D()) {
                this.owner.view.compassButton.setVisibility(View.VISIBLE);
            } else {
                this.owner.view.compassButton.setVisibility(View.GONE);
            }
        }

    }
}
