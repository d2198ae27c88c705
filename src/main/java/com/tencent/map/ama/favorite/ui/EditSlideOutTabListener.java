package com.tencent.map.ama.favorite.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Route tab: the edit bar has slid out and is hidden; no sync bar follows on this tab.
 */
class EditSlideOutTabListener implements Animation.AnimationListener {
  final FavoriteListActivity activity;

  EditSlideOutTabListener(FavoriteListActivity activity) {
    this.activity = activity;
  }

  public void onAnimationEnd(Animation animation) {
    this.activity.editContainer.clearAnimation();
    this.activity.editContainer.setVisibility(View.GONE);
  }

  public void onAnimationRepeat(Animation animation) {
  }

  public void onAnimationStart(Animation animation) {
  }
}
