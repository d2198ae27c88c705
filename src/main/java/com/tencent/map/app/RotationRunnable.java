/*
 * Applies a map rotation to the compass button on the UI thread: it sets the button's image level
 * and shows the compass only in 3D mode.
 */
package com.tencent.map.app;

import android.view.View;

class RotationRunnable implements Runnable {
    final double degree;
    final RotationSensorListener owner;

    RotationRunnable(RotationSensorListener owner, double degree) {
        this.owner = owner;
        this.degree = degree;
    }

    public void run() {
        // Maps 0 to 360 degrees onto image levels 0 to 10000. For example, 90 degrees gives 2500,
        // and 45 degrees gives 1250.
        this.owner.view.compassButton.setImageLevel((int) (10000.0D * this.degree / 360.0D));
        // Visibility changes only when there is no compass delegate or its zoom level is 1;
        // otherwise it is left as it was.
        if (this.owner.view.compassDelegate == null || this.owner.view.compassDelegate.getZoomLevel() == 1) {
            if (this.owner.view.activity.mapView.getMap().is3D()) {
                this.owner.view.compassButton.setVisibility(View.VISIBLE);
            } else {
                this.owner.view.compassButton.setVisibility(View.GONE);
            }
        }

    }
}
