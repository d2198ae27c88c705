/*
 * Passes map rotation changes to the compass button by posting a RotationRunnable to it.
 */
package com.tencent.map.app;

import com.tencent.map.ama.core.engine.RotationListener;

class RotationSensorListener implements RotationListener {
    final MapBaseView view;

    RotationSensorListener(MapBaseView view) {
        this.view = view;
    }

    public void onRotationChanged(double degree) {
        // Posting to the view moves the update onto the UI thread.
        this.view.compassButton.post(new RotationRunnable(this, degree));
    }
}
