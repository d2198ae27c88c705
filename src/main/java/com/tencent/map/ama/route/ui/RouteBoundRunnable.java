/*
 * Callback given to animateToBound by GLRouteOverlay.showSegmentBounds; when run, it rotates the
 * map toward the first two segment points, but only if animate is true.
 */
package com.tencent.map.ama.route.ui;

import java.util.ArrayList;

class RouteBoundRunnable
  implements Runnable
{
  final GLRouteOverlay overlay;
  final boolean animate;
  final ArrayList bound;

  RouteBoundRunnable(GLRouteOverlay overlay, boolean animate, ArrayList bound)
  {
    this.overlay = overlay;
    this.animate = animate;
    this.bound = bound;
  }

  @Override
  public void run()
  {
    if (this.animate)
      this.overlay.rotateToSegment(this.bound);
  }
}
