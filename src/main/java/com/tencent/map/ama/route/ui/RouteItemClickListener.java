/*
 * Tapping a route overlay on the map turns the detail view to that route's page, passing 500 as
 * the second argument. Nothing happens when there is no detail view.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.model.ElementAdapter;
import com.tencent.map.model.ElementOverlay;
import com.tencent.map.model.MapElement;

class RouteItemClickListener
  implements ElementOverlay.ItemClickListener
{
  final MapStateRoute route;

  RouteItemClickListener(MapStateRoute route)
  {
    this.route = route;
  }

  @Override
  public void onItemClick(ElementAdapter adapter, MapElement element, int position)
  {
    // The element is cast to RouteOverlay, so only route overlays may be attached to this
    // listener's overlay.
    onRouteItemClick(adapter, (RouteOverlay)element, position);
  }

  public void onRouteItemClick(ElementAdapter adapter, RouteOverlay routeOverlay, int position)
  {
    if (this.route.detailView != null)
      this.route.detailView.setCurrentPage(position, 500);
  }
}
