/*
 * Handles taps in the route search result list, which holds optional tip rows and a taxi fee row
 * besides the routes. The walk and car tip rows switch the route type tab, the taxi fee row opens
 * the taxi plugin with the current start and end POIs, and any other row opens the chosen route in
 * the map activity's route state.
 */
package com.tencent.map.ama.route.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.qrom.map.R;

class RouteSearchItemClickListener implements AdapterView.OnItemClickListener {
    final MapStateRouteSearch routeSearch;

    RouteSearchItemClickListener(MapStateRouteSearch search) {
        this.routeSearch = search;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Rows are told apart by identity against the views held by MapStateRouteSearch, so these
        // checks need those fields to point at the very rows in the list.
        if (this.routeSearch.walkTipView != null && this.routeSearch.walkTipView == view) {
            UserActionStat.statSimpleEvent("nav_bus_r_near");
            this.routeSearch.routeTypeTabs.check(R.id.walk);
        } else if (this.routeSearch.carTipView != null && this.routeSearch.carTipView == view) {
            UserActionStat.statSimpleEvent("nav_wk_r_far");
            this.routeSearch.routeTypeTabs.check(R.id.car);
        } else {
            int type = this.routeSearch.getRouteType();
            if (this.routeSearch.taxiFeeView != null && this.routeSearch.taxiFeeView == view) {
                if (type == 0) {
                    UserActionStat.statSimpleEvent("nav_bus_taxi");
                } else if (1 == type) {
                    UserActionStat.statSimpleEvent("nav_dr_taxi");
                } else {
                    UserActionStat.statSimpleEvent("nav_wk_taxi");
                }
                PluginWorkerManager.getInstance().startTaxiHome(this.routeSearch.mMapActivity, RouteEndpoints.getInstance().getStartPoi(), RouteEndpoints.getInstance().getEndPoi());
            } else {
                // List positions include header rows, so they are shifted to adapter positions:
                // with two headers, position 3 reads item 1.
                int pos = position - this.routeSearch.getRouteAdapter().getHeaderCount();
                Route route = (Route) this.routeSearch.getRouteAdapter().getItem(pos);
                if (route != null) {
                    if (!(type == 0 || 1 == type)) {
                        UserActionStat.statSimpleEvent("nav_wk_s_l");
                    }
                    // The route itself is handed over through the shared RouteResultCache; the
                    // intent carries only its index, type and feature.
                    RouteResultCache.getInstance().setSelectedRoute(route);
                    Intent i = MapActivity.getIntentToMe(MapActivity.MAP_STATE_ROUTE, this.routeSearch.mMapActivity);
                    i.putExtra("EXTRA_INDEX", pos);
                    i.putExtra("EXTRA_TYPE", route.type);
                    i.putExtra("EXTRA_FEATURE", route.feature);
                    // tipsShown is passed on and then cleared, so the next route opened carries
                    // false unless something sets it again.
                    i.putExtra("EXTRA_TIPS_SHOW", this.routeSearch.tipsShown);
                    this.routeSearch.tipsShown = false;
                    this.routeSearch.mMapActivity.startActivity(i);
                }
            }
        }
    }
}
