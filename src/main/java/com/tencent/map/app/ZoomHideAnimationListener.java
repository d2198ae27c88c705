/*
 * When the zoom indicator's hide animation ends, clears the control's pressed state. If
 * ZoomLongPressTask flagged a long press, it performs the long click once and clears the flag.
 */
package com.tencent.map.app;

import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class ZoomHideAnimationListener extends AnimationListener {
    final ZoomHideTask owner;

    ZoomHideAnimationListener(ZoomHideTask owner) {this.owner = owner;}

    public void onAnimationEnd(Animation animation) {
        owner.zoomControl.setPressed(false);
        if (owner.zoomControl.longClickPending) {
            owner.zoomControl.performLongClick();
            owner.zoomControl.longClickPending = false;
        }
    }
}
