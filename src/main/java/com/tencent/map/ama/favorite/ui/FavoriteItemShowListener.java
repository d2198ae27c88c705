/*
 * Counterpart of the hide listener. At animation start it shows the checkbox, setting icon and gap
 * view and hides the star. At the end it clears the checkbox and setting icon animations and
 * notifies the item view's animListener.
 */
package com.tencent.map.ama.favorite.ui;

import android.view.View;
import android.view.animation.Animation;

class FavoriteItemShowListener implements Animation.AnimationListener {

  final FavoriteItemView itemView;

  FavoriteItemShowListener(FavoriteItemView view) {
    itemView = view;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    itemView.checkBox.setVisibility(View.VISIBLE);
    itemView.settingIcon.setVisibility(View.VISIBLE);
    itemView.gapView.setVisibility(View.VISIBLE);
    itemView.starIcon.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    itemView.checkBox.clearAnimation();
    itemView.settingIcon.clearAnimation();

    // animListener is optional, so the end callback is skipped when none is registered.
    if (itemView.animListener != null) {
      itemView.animListener.onAnimEnd();
    }
  }

}
