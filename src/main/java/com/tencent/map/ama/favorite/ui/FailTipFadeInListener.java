/*
 * Makes the street-home screen's fail tip visible as soon as the attached animation starts, and
 * clears the animation off the view when it ends, leaving the tip shown.
 */
package com.tencent.map.ama.favorite.ui;

import android.view.View;
import android.view.animation.Animation;

class FailTipFadeInListener
  implements Animation.AnimationListener
{
  final FavoriteStreetHomeActivity activity;

  FailTipFadeInListener(FavoriteStreetHomeActivity activity)
  {
    this.activity = activity;
  }

  public void onAnimationEnd(Animation animation)
  {
    this.activity.failTipView.clearAnimation();
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
    this.activity.failTipView.setVisibility(View.VISIBLE);
  }
}
