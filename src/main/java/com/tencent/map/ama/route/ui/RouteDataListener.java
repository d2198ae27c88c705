/*
 * On a traffic update, reloads the cached routes for the current route type and feature. It then
 * rebuilds the route state's map overlays, tracking and detail pages from them. Traffic enable and
 * disable events are ignored.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.ama.basemap.listener.MapEventListener;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.common.view.FilterPanel;

import java.util.ArrayList;

class RouteDataListener
  implements MapEventListener
{
  final MapStateRoute route;

  RouteDataListener(MapStateRoute route)
  {
    this.route = route;
  }

  @Override
  public void onTrafficEnabled()
  {
  }

  @Override
  public void onTrafficUpdate(String value)
  {
    ArrayList routes = RouteResultCache.getInstance().getRoutes(this.route.routeType, this.route.routeFeature);
    // Nothing changes when there is no route element or the cache holds no routes.
    if ((this.route.routeElement == null) || (routes == null) || (routes.isEmpty()))
      return;
    this.route.routes = routes;
    int count = routes.size();
    // Each overlay is replaced in place at index i, so overlay i stays matched to route i.
    for (int i = 0; i < count; i++)
    {
      RouteOverlay routeOverlay = new RouteOverlay((Route)routes.get(i));
      this.route.routeElement.replace(i, routeOverlay);
    }
    // Re-applying the current selection makes the new overlay at that index the selected one.
    this.route.routeElement.setSelection(this.route.routeElement.getSelection());
    if (this.route.lastPoint != null)
    {
      RouteOverlay selectedOverlay = (RouteOverlay)this.route.routeElement.getSelectedItem();
      if (selectedOverlay != null)
        selectedOverlay.insertPoint(this.route.pointIndex, this.route.lastPoint);
    }
    // The route manager and tracking restart so they work from the new route objects.
    this.route.routeManager.start();
    this.route.startRouteTracking();
    if (this.route.detailView == null)
      return;
    count = routes.size();
    // Detail pages are refreshed by the same index; missing pages are skipped.
    for (int i = 0; i < count; i++)
    {
      FilterPanel filterPanel = this.route.detailView.getPage(i);
      if (filterPanel != null)
        filterPanel.setItem(this.route.routeType, routes.get(i));
    }
  }

  @Override
  public void onTrafficDisabled()
  {
  }
}
