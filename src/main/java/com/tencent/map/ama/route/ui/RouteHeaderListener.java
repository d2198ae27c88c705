/*
 * Drawer callbacks for the route detail view that act only when the event's index equals the
 * detail view's current page. Dragging up logs a statistic for the route type and hides the
 * header, and dragging down shows it. Hidden and shown events deselect or select a page.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.view.EmptyDrawerListener;

class RouteHeaderListener extends EmptyDrawerListener
{
  final MapStateRoute route;

  RouteHeaderListener(MapStateRoute route)
  {
    this.route = route;
  }

  @Override
  public void onDrag(boolean up, int index)
  {
    int current = this.route.detailView.getCurrentIndex();
    if (current == index)
    {
      if (up)
      {
        // Route type 0, type 1 and any other type each log a different event name.
        if (this.route.routeType == 0)
          UserActionStat.statSimpleEvent("map_poi_up");
        else if (this.route.routeType == 1)
          UserActionStat.statSimpleEvent("nav_dr_up");
        else
          UserActionStat.statSimpleEvent("nav_wk_up");
        if (current == index)
          this.route.hideHeader();
      }
      else if (current == index)
      {
        this.route.showHeader();
      }
    }
  }

  @Override
  public void onHidden(int index, int value)
  {
    // Events for pages other than the current one are dropped.
    if (this.route.detailView.getCurrentIndex() == index)
      this.route.detailView.notifyPageDeselected(value);
    else
      return;
  }

  @Override
  public void onShown(int index, int value)
  {
    if (this.route.detailView.getCurrentIndex() == index)
      this.route.detailView.selectPage(value);
    else
      return;
  }
}
