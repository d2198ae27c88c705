/*
 * Applies a newly checked route type: it becomes the input box's search type and the
 * SETTING_ROUTE_TYPE setting, and the route list is refreshed.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.TabGroup;

class RouteTypeCheckedListener
  implements TabGroup.OnCheckedChangeListener
{
  final MapStateRouteSearch search;

  RouteTypeCheckedListener(MapStateRouteSearch search)
  {
    this.search = search;
  }

  @Override
  public void onCheckedChanged(TabGroup group, int checkedId)
  {
    if (checkedId == -1)
      return;
    // The first change after inflation only clears viewInflated; every later change is counted as
    // a nav_es_ty event.
    if (this.search.viewInflated)
      this.search.viewInflated = false;
    else
      UserActionStat.statSimpleEvent("nav_es_ty");
    int routeType = this.search.getRouteType();
    this.search.inputBox.setSearchType(routeType);
    Settings.getInstance().put("SETTING_ROUTE_TYPE", routeType);
    this.search.refreshRouteList();
  }
}
