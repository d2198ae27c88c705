/*
 * Hides the street home screen's fail tip once its fade-out ends, so it no longer takes layout
 * space.
 */
package com.tencent.map.ama.favorite.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * The fail tip has faded out: it is hidden.
 */
class FailTipHideListener implements Animation.AnimationListener {
  final FavoriteStreetHomeActivity activity;

  FailTipHideListener(FavoriteStreetHomeActivity activity) {
    this.activity = activity;
  }

  public void onAnimationEnd(Animation animation) {
    // The finished animation is detached before the view is set to GONE.
    this.activity.failTipView.clearAnimation();
    this.activity.failTipView.setVisibility(View.GONE);
  }

  public void onAnimationRepeat(Animation animation) {
  }

  public void onAnimationStart(Animation animation) {
  }
}
