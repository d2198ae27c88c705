/*
 * End handler for the empty action centerOnPoint queues while another animation runs. When it
 * finishes, a requested scaleLevel the map has not reached is re-applied through setScaleLevel.
 * Once the levels match it calls centerOnPoint with the saved point, which jumps, or queues again
 * if something is still running.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class ZoomThenCenterListener extends AnimatorListenerAdapter {

    final WalkCameraController owner;
    final MapController controller;
    final GeoPoint target;

    ZoomThenCenterListener(WalkCameraController camera, MapController mapController, GeoPoint centerPoint) {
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
