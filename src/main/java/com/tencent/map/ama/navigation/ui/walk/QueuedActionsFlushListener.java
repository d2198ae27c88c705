/*
 * Added by runAnimation to every animator it receives; when that animation ends, it starts
 * whatever WalkCameraController holds in actionQueue, so requests parked during the animation run
 * afterwards.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class QueuedActionsFlushListener extends AnimatorListenerAdapter {

    final WalkCameraController owner;

    QueuedActionsFlushListener(WalkCameraController camera) {
        super();
        owner = camera;
    }

    @Override
    public void onAnimationEnd(PropertyAnimator animator) {
        owner.runQueuedActions();
    }
}
