/*
 * Animation listener that makes the gap line visible as soon as the show animation starts, so the
 * line is on screen while it animates in.
 */
package com.tencent.map.ama.world;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

// 显示马甲选择条的动画监听器
class ShowGroupAnimationListener extends AnimationListener {

    final MapStateWorldMap owner;

    ShowGroupAnimationListener(MapStateWorldMap owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.gapLine.setVisibility(View.VISIBLE);
    }
}
