/*
 * Receives the compass button's map view callbacks: each moveTo call flips the controller between
 * 3D and 2D, and getZoomLevel always reports 2.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.app.MapViewListener;

class CompassTiltListener implements MapViewListener {

    final WalkCameraController owner;

    CompassTiltListener(WalkCameraController camera) {
        owner = camera;
    }

    @Override
    public void moveTo(double x, double y) {
        owner.set3DMode(!owner.is3DMode());
    }

    @Override
    public int getZoomLevel() {
        return 2;
    }
}
