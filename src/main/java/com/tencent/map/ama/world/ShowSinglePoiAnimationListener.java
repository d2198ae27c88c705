/*
 * Animation listener that makes the single-POI navigation bar visible as soon as its show
 * animation starts, so it appears while animating in.
 */
package com.tencent.map.ama.world;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

// 显示标题栏的动画监听器
class ShowSinglePoiAnimationListener extends AnimationListener {

    final MapStateWorldMapSinglePoi owner;

    ShowSinglePoiAnimationListener(MapStateWorldMapSinglePoi owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.navBar.setVisibility(View.VISIBLE);
    }
}
