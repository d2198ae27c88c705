/*
 * Clears WalkCameraController.scaleAdjusting when the fit-route animation ends, so zoomToSegment
 * may start another one. Only zoomToSegment attaches it.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class AnimationResetListener extends AnimatorListenerAdapter {

    final WalkCameraController owner;

    AnimationResetListener(WalkCameraController camera) {
        super();
        owner = camera;
    }

    @Override
    public void onAnimationEnd(PropertyAnimator animator) {
        owner.scaleAdjusting = false;
    }
}
