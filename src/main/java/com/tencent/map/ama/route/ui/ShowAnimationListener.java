/*
 * Makes the route state's top container visible as soon as a show animation starts, so the view is
 * on screen while the animation plays.
 */
package com.tencent.map.ama.route.ui;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class ShowAnimationListener extends AnimationListener
{
  final MapStateRoute route;

  ShowAnimationListener(MapStateRoute route)
  {
    this.route = route;
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    this.route.topContainer.setVisibility(View.VISIBLE);
  }
}
