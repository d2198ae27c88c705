/*
 * At the end of a hide animation, detaches the animation from the route state's top container and
 * sets the container to GONE, so it takes no layout space.
 */
package com.tencent.map.ama.route.ui;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class HideAnimationListener extends AnimationListener
{
  final MapStateRoute route;

  HideAnimationListener(MapStateRoute route)
  {
    this.route = route;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.route.topContainer.clearAnimation();
    this.route.topContainer.setVisibility(View.GONE);
  }
}
