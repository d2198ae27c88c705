/*
 * Makes the rename screen's error view visible as soon as the attached animation starts, and
 * removes that animation from the view when it ends, leaving the view shown.
 */
package com.tencent.map.ama.favorite.ui;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener
  implements Animation.AnimationListener
{
  final FavoriteRenameActivity activity;

  FadeInListener(FavoriteRenameActivity activity)
  {
    this.activity = activity;
  }

  public void onAnimationEnd(Animation animation)
  {
    this.activity.errorView.clearAnimation();
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
    this.activity.errorView.setVisibility(View.VISIBLE);
  }
}
