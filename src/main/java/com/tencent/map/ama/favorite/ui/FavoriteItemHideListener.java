/*
 * Animation listener that hides an item's edit controls. When the animation starts, the star icon
 * becomes visible again. When it ends, the animations on the star, checkbox and setting icon are
 * cleared, and the checkbox, setting icon and gap view are set to GONE, which removes them from
 * layout.
 */
package com.tencent.map.ama.favorite.ui;

import android.view.View;
import android.view.animation.Animation;

class FavoriteItemHideListener implements Animation.AnimationListener {

  final FavoriteItemView itemView;

  FavoriteItemHideListener(FavoriteItemView view) {
    itemView = view;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    itemView.starIcon.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    itemView.starIcon.clearAnimation();
    itemView.checkBox.clearAnimation();
    itemView.settingIcon.clearAnimation();

    itemView.checkBox.setVisibility(View.GONE);
    itemView.settingIcon.setVisibility(View.GONE);
    itemView.gapView.setVisibility(View.GONE);
  }

}
