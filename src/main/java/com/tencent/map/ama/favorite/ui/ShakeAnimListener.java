package com.tencent.map.ama.favorite.ui;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * Listener of the rename field's shake; the shake needs no follow-up.
 */
class ShakeAnimListener implements Animation.AnimationListener {

  ShakeAnimListener(Activity activity) {
  }

  public void onAnimationEnd(Animation animation) {
  }

  public void onAnimationRepeat(Animation animation) {
  }

  public void onAnimationStart(Animation animation) {
  }
}
