/*
 * When the menu's show animation ends, clears the animation and marks the menu as showing.
 */
package com.tencent.map.app;

import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class MenuShowListener extends AnimationListener {
    final MapMenu menu;

    MenuShowListener(MapMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.menu.clearAnimation();
        this.menu.showing = true;
    }
}
