/*
 * When the watched animation ends, it hides the list activity's sync view and shows the edit
 * container with the bottom slide-in animation.
 */
package com.tencent.map.ama.favorite.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qrom.map.R;

class SyncCollapseToEditListener
  implements Animation.AnimationListener
{
  final FavoriteListActivity activity;

  SyncCollapseToEditListener(FavoriteListActivity activity)
  {
    this.activity = activity;
  }

  public void onAnimationEnd(Animation animation)
  {
    // The finished animation is cleared off the sync view before the view is set to GONE.
    this.activity.syncView.clearAnimation();
    this.activity.syncView.setVisibility(View.GONE);
    Animation slideIn = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.slide_in_bottom);
    // Visibility is set before startAnimation so that the incoming container is seen as it slides.
    this.activity.editContainer.setVisibility(View.VISIBLE);
    this.activity.editContainer.startAnimation(slideIn);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
