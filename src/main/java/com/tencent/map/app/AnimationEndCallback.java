/*
 * Clears the detail container's animation when it ends, after first notifying an optional flag
 * callback.
 */
package com.tencent.map.app;

import android.view.animation.Animation;

import com.tencent.map.common.FlagCallback;
import com.tencent.map.common.view.AnimationListener;

class AnimationEndCallback extends AnimationListener {
    final MapBaseView view;
    final FlagCallback callback;

    AnimationEndCallback(MapBaseView view, FlagCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    public void onAnimationEnd(Animation animation) {
        // The callback is optional, so a null one is skipped; it runs before the animation is
        // cleared, so it still sees the container in its animated state.
        if (this.callback != null) {
            this.callback.onFinished();
        }

        this.view.detailContainer.clearAnimation();
    }
}
