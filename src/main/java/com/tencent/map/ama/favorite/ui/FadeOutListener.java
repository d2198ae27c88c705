/*
 * Hides the rename screen's error view once its fade-out ends, so it no longer takes layout space.
 */
package com.tencent.map.ama.favorite.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * The error text has faded out: it is hidden.
 */
class FadeOutListener implements Animation.AnimationListener {
  final FavoriteRenameActivity activity;

  FadeOutListener(FavoriteRenameActivity activity) {
    this.activity = activity;
  }

  public void onAnimationEnd(Animation animation) {
    // The finished animation is detached before the view is set to GONE.
    this.activity.errorView.clearAnimation();
    this.activity.errorView.setVisibility(View.GONE);
  }

  public void onAnimationRepeat(Animation animation) {
  }

  public void onAnimationStart(Animation animation) {
  }
}
