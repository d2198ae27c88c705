/*
 * Animation listener that hides the owner's gap line only when the hide animation ends, so the
 * line stays visible while it animates out.
 */
package com.tencent.map.ama.world;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

// 隐藏马甲选择条的动画监听器
class HideGroupAnimationListener extends AnimationListener {

    final MapStateWorldMap owner;

    HideGroupAnimationListener(MapStateWorldMap owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.gapLine.setVisibility(View.GONE);
    }
}
