/*
 * Relays zoom-control changes to WalkCameraController.onZoomChanged, both while the zoom changes
 * and when it ends; the start of a zoom is ignored.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.app.ZoomControl;

class WalkZoomListener implements ZoomControl.ZoomListener {

    final WalkCameraController owner;

    WalkZoomListener(WalkCameraController camera) {
        owner = camera;
    }

    @Override
    public void onZoomStart() {

    }

    @Override
    public void onZoomChanged(float scale) {
        owner.onZoomChanged();
    }

    @Override
    public void onZoomEnd() {
        owner.onZoomChanged();
    }
}
