/*
 * Attached by buildCameraAnimation to each camera animation. It keeps that animation's target
 * point, tilt flag and rotation so that, if a newer request cancels the animation, moveCamera can
 * set the same end state at once.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class RecenterAnimationListener extends AnimatorListenerAdapter {

    final WalkCameraController owner;
    final GeoPoint point;
    final boolean recenter;
    final double bearing;

    RecenterAnimationListener(WalkCameraController camera, GeoPoint centerPoint, boolean tilted, double rotation) {
        super();
        owner = camera;
        point = centerPoint;
        recenter = tilted;
        bearing = rotation;
    }

    // A cancelled camera animation jumps straight to its target
    @Override
    public void onAnimationCancel(PropertyAnimator animator) {
        owner.moveCamera(point, recenter, bearing);
    }
}
