/*
 * When the user moves to another route page, logs a statistic for the route type, fills the new
 * page with that route and moves the map selection and viewport to it. The route is then recorded
 * as selected in both the route state and RouteResultCache.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.view.FilterPanel;
import com.tencent.map.common.view.ViewPager;

class RoutePageChangeListener extends ViewPager.PageChangeListener
{
  final MapStateRoute route;

  RoutePageChangeListener(MapStateRoute route)
  {
    this.route = route;
  }

  @Override
  public void onPageSelected(int position)
  {
    // Reselecting the same page, or a missing or empty route list, changes nothing.
    if ((this.route.selectedIndex == position) || (this.route.routes == null) || (this.route.routes.size() == 0))
      return;
    if (this.route.routeType == 0)
      UserActionStat.statSimpleEvent("nav_bus_sd_uf");
    else if (this.route.routeType == 1)
      UserActionStat.statSimpleEvent("nav_dr_uf_pr_s");
    else
      UserActionStat.statSimpleEvent("nav_wk_sd_uf");
    // position indexes the route list directly, so pager pages must match routes one to one.
    Route selectedRoute = (Route)this.route.routes.get(position);
    FilterPanel filterPanel = this.route.detailView.getCurrentPage();
    filterPanel.setItemAt(this.route.routeType, selectedRoute);
    filterPanel.setSelectListener(this.route.getDetailCallback());
    // Without a route element, the overlay, zoom and tracking updates are skipped, but the
    // selection is still recorded.
    if (this.route.routeElement != null)
    {
      this.route.routeElement.setSelection(position);
      this.route.zoomToRoute(selectedRoute);
      this.route.routeManager.start();
      this.route.startRouteTracking();
    }
    // selectedIndex is updated only after the page work, so the early-return check compares
    // against the previous page.
    this.route.selectedIndex = position;
    RouteResultCache.getInstance().setSelectedRoute(selectedRoute);
    // While navigating, the guided route also switches to the new selection.
    if (this.route.navigating)
      this.route.setNavRoute(position);
  }
}
