/*
 * End handler for the empty action that centerAndRotate queues while another animation runs. When
 * that action finishes, a requested scaleLevel the map has not reached is re-applied through
 * setScaleLevel. Only once the levels match does it center on the saved point, as an instant move
 * rather than an animation.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class RotateThenCenterListener extends AnimatorListenerAdapter {

    final WalkCameraController owner;
    final MapController controller;
    final GeoPoint target;

    RotateThenCenterListener(WalkCameraController camera, MapController mapController, GeoPoint centerPoint) {
        super();
        owner = camera;
        controller = mapController;
        target = centerPoint;
    }

    @Override
    public void onAnimationEnd(PropertyAnimator animator) {
        if (owner.scaleLevel != controller.getScaleLevel()) {
            owner.setScaleLevel(owner.scaleLevel);
            return;
        } else {
            owner.centerOnPoint(target);
            return;
        }
    }
}
