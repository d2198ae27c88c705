/*
 * Animator listener that, when the animation ends, shows the subway button if the owner reports
 * the subway as available and otherwise makes it INVISIBLE, which keeps its layout space.
 */
package com.tencent.map.ama.world;

import android.view.View;

import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

// 地图比例尺可见效果监听器
class ZoomVisibilityAnimatorListener extends AnimatorListenerAdapter {

    final MapStateWorldMap owner;

    ZoomVisibilityAnimatorListener(MapStateWorldMap owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(PropertyAnimator animator) {
        // A null button skips the update.
        if (owner.subwayButton != null) {
            owner.subwayButton.setVisibility(owner.isSubwayAvailable() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
