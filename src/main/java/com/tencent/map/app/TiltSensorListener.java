/*
 * Posts a TiltRunnable to the compass button on each rotation change; the angle itself is not
 * used.
 */
package com.tencent.map.app;

import com.tencent.map.ama.core.engine.RotationChangeListener;

class TiltSensorListener implements RotationChangeListener {
    final MapBaseView view;

    TiltSensorListener(MapBaseView view) {
        this.view = view;
    }

    public void onRotationChanged(double angleDeg) {
        this.view.compassButton.post(new TiltRunnable(this));
    }
}
