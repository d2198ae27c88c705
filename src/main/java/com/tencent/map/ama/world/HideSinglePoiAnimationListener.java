/*
 * When the single-POI navigation bar's hide animation ends, it clears the animation from the bar
 * first and then sets the bar GONE, so the finished animation is detached before hiding.
 */
package com.tencent.map.ama.world;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

// 隐藏标题栏的动画监听器
class HideSinglePoiAnimationListener extends AnimationListener {

    final MapStateWorldMapSinglePoi owner;

    HideSinglePoiAnimationListener(MapStateWorldMapSinglePoi owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.navBar.clearAnimation();
        owner.navBar.setVisibility(View.GONE);
    }
}
