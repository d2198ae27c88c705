package com.tencent.map.ama.favorite.ui;

import android.view.animation.Animation;

/**
 * Route tab: the edit bar has slid in (there is no sync bar on this tab).
 */
class EditSlideInListener implements Animation.AnimationListener {
  final FavoriteListActivity activity;

  EditSlideInListener(FavoriteListActivity activity) {
    this.activity = activity;
  }

  public void onAnimationEnd(Animation animation) {
    this.activity.editContainer.clearAnimation();
  }

  public void onAnimationRepeat(Animation animation) {
  }

  public void onAnimationStart(Animation animation) {
  }
}
