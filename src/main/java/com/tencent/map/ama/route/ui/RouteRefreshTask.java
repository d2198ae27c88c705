/*
 * Reloads routes and restarts route tracking while holding routeLock. It then starts navigation
 * only if CarNavUtil reports arrival at the destination, the route was not selected from store,
 * GPS is open and no navigation is running.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.ama.navigation.ui.car.CarNavUtil;
import com.tencent.map.ama.util.SystemUtil;

class RouteRefreshTask
  implements Runnable
{
  final MapStateRoute route;

  RouteRefreshTask(MapStateRoute route)
  {
    this.route = route;
  }

  @Override
  public void run()
  {
    this.route.reloadRoutes();
    synchronized (this.route.routeLock)
    {
      this.route.startRouteTracking();
    }
    if ((CarNavUtil.isAtDestination()) && (!this.route.isSelectedFromStore()) && (SystemUtil.isGpsOpen()) && (!this.route.navigating))
      this.route.startNavigation();
  }
}
