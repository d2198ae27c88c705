/*
 * Runnable that plays the hide animation on the zoom control's indicator and marks the indicator
 * gone. The listener it attaches finishes any pending long-press handling when the animation ends.
 */
package com.tencent.map.app;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qrom.map.R;

class ZoomHideTask implements Runnable {
    final ZoomControl zoomControl;

    ZoomHideTask(ZoomControl zoomControl) {this.zoomControl = zoomControl;}

    public void run() {
        Animation animation = AnimationUtils.loadAnimation(
                zoomControl.getContext(),
                R.anim.zoom_indicator_hide);
        animation.setAnimationListener(new ZoomHideAnimationListener(this));
        // Visibility is set right after the animation starts, not in its end callback.
        zoomControl.zoomIndicator.startAnimation(animation);
        zoomControl.zoomIndicator.setVisibility(View.GONE);
    }
}
