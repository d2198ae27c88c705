/*
 * When the menu's hide animation ends, clears it, marks the menu as not showing and sets it back
 * to the non-left-handed layout.
 */
package com.tencent.map.app;

import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class MenuHideListener extends AnimationListener {
    final MapMenu menu;

    MenuHideListener(MapMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.menu.clearAnimation();
        this.menu.showing = false;
        this.menu.setLeftHanded(false);
    }
}
