package com.tencent.map.ama.feedback;

import android.view.animation.Animation;

/**
 * Listener of the suggestion field's shake; the shake needs no follow-up.
 */
class ShakeAnimationListener implements Animation.AnimationListener {

  ShakeAnimationListener(FeedbackActivity activity) {
  }

  public void onAnimationEnd(Animation animation) {
  }

  public void onAnimationRepeat(Animation animation) {
  }

  public void onAnimationStart(Animation animation) {
  }
}
