/*
 * Finishes the drop flight of the zoom control shadow: it may switch the control to the other
 * side, then always restores the container and hides the shadow.
 */
package com.tencent.map.app;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.AnimationListener;
import com.tencent.map.compat.CompatUtils;

class LeftHandedAnimationListener extends AnimationListener {
    final LeftHandedTouchListener touchListener;
    final boolean leftHanded;
    final int threshold;

    LeftHandedAnimationListener(LeftHandedTouchListener touchListener, boolean leftHanded, int threshold) {
        this.touchListener = touchListener;
        this.leftHanded = leftHanded;
        this.threshold = threshold;
    }

    public void onAnimationEnd(Animation animation) {
        // Same test as at the drop, with the side flag read before the flight and half the
        // container width as threshold. For example, with threshold 360, a flag of true and a
        // touch at x 500, the side is flipped; at x 200 it is not.
        if ((this.leftHanded && this.touchListener.view.touchOffsetX > (float) this.threshold) || (!this.leftHanded && this.touchListener.view.touchOffsetX < this.threshold)) {
            Settings.getInstance().put("LEFT_HANDED_ON", !this.leftHanded);
            this.touchListener.view.adjustForHanded();
        }

        // These run on every end, flipped or not, to undo the fade and hide the shadow set up at
        // the drop.
        CompatUtils.setViewAlpha(this.touchListener.view.baseContainer, 1.0F);
        this.touchListener.view.dragShadow.setVisibility(View.GONE);
    }
}
