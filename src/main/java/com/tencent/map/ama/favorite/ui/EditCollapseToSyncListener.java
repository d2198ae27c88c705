/*
 * When the watched animation ends, it hides the list activity's edit container and shows the sync
 * view, sliding it in from the bottom.
 */
package com.tencent.map.ama.favorite.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qrom.map.R;

class EditCollapseToSyncListener
  implements Animation.AnimationListener
{
  final FavoriteListActivity activity;

  EditCollapseToSyncListener(FavoriteListActivity activity)
  {
    this.activity = activity;
  }

  public void onAnimationEnd(Animation animation)
  {
    // The container's animation is cleared before the view is set to GONE, so the finished
    // animation no longer acts on it.
    this.activity.editContainer.clearAnimation();
    this.activity.editContainer.setVisibility(View.GONE);
    Animation slideIn = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.slide_in_bottom);
    // Visibility must be set before startAnimation, or the slide-in would run on a hidden view.
    this.activity.syncView.setVisibility(View.VISIBLE);
    this.activity.syncView.startAnimation(slideIn);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
