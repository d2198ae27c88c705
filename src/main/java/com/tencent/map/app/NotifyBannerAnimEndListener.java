/*
 * Finishes NotifyBanner.hide: when the slide-out animation ends, it resets the banner and its
 * fields, then asks the map controller to render again.
 */
package com.tencent.map.app;

import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class NotifyBannerAnimEndListener extends AnimationListener {
    final NotifyBanner notifyBanner;

    NotifyBannerAnimEndListener(NotifyBanner notifyBanner) {
        this.notifyBanner = notifyBanner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.notifyBanner.reset();
        this.notifyBanner.activity.mapView.getMapController().requestRender();
    }
}
