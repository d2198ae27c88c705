/*
 * Runnable whose run calls onRecomputeDone on the owning route state.
 */
package com.tencent.map.ama.route.ui;

class RouteUpdateTask
  implements Runnable
{
  final MapStateRoute route;

  RouteUpdateTask(MapStateRoute route)
  {
    this.route = route;
  }

  @Override
  public void run()
  {
    this.route.onRecomputeDone();
  }
}
