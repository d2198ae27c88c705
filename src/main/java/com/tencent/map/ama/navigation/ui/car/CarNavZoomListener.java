/*
 * When a user zoom starts, turns off the camera's follow-rotation, which also cancels the running
 * move so later moves leave the scale alone.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.app.ZoomControl;

class CarNavZoomListener implements ZoomControl.ZoomListener {
    final CarNavCamera owner;

    CarNavZoomListener(CarNavCamera camera) {
        this.owner = camera;
    }

    @Override
    public void onZoomStart() {
        owner.animator.setFollowRotate(false);
    }

    @Override
    public void onZoomEnd() {
    }

    @Override
    public void onZoomChanged(float scale) {
    }
}
