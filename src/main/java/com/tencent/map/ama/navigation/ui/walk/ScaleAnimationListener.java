/*
 * Queued by setScaleLevel while an animation runs: when its empty action ends, it calls
 * setScaleLevel again with the saved level, which then takes the direct path if nothing else is
 * running.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class ScaleAnimationListener extends AnimatorListenerAdapter {

    final WalkCameraController owner;
    final int targetScale;

    ScaleAnimationListener(WalkCameraController camera, int level) {
        super();
        owner = camera;
        targetScale = level;
    }

    @Override
    public void onAnimationEnd(PropertyAnimator animator) {
        owner.setScaleLevel(targetScale);
    }
}
