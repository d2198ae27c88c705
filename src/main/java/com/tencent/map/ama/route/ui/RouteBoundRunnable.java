package com.tencent.map.ama.route.ui;

import java.util.ArrayList;

/**
 * Rotation callback for animateToBound; it does nothing unless animate is true.
 */
class RouteBoundRunnable
  implements Runnable
{
  final RouteOverlay2 outer;
  final boolean animate;
  final ArrayList bound;

  RouteBoundRunnable(RouteOverlay2 paramRouteOverlay2, boolean paramBoolean, ArrayList paramArrayList)
  {
    this.outer = paramRouteOverlay2;
    this.animate = paramBoolean;
    this.bound = paramArrayList;
  }

  @Override
  public void run()
  {
    if (this.animate)
      this.outer.rotateToSegment(this.bound);
  }
}
