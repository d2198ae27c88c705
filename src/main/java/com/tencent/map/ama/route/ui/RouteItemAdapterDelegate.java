/*
 * Builds one route list row per call: getView reuses the recycled row only when its stored layout
 * id matches the route's type, otherwise inflates the matching plan layout through the route
 * search state's activity. It then passes the route to the brief view inside that layout. The data
 * object must be a Route, or the cast throws ClassCastException.
 */
package com.tencent.map.ama.route.ui;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.ui.view.BusRouteBriefView;
import com.tencent.map.ama.route.ui.view.CarRouteBriefView;
import com.tencent.map.ama.route.ui.view.WalkRouteBriefView;
import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

/**
 * Builds list rows for route types 0, 1 and 2, which use the bus, car and walk plan layouts.
 */
class RouteItemAdapterDelegate implements ItemViewProvider {
    /**
     * Shared search state whose activity inflates every row layout.
     */
    final MapStateRouteSearch routeSearch;

    RouteItemAdapterDelegate(MapStateRouteSearch search) {
        this.routeSearch = search;
    }

    /**
     * Example: a recycled row with id list_item_car_plan and a type 0 route skips the null branch,
     * matches the type 0 test below, and gets a fresh bus layout. A type 1 route with the same
     * recycled row matches no branch, so the row is kept and only rebound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object data) {
        BusRouteBriefView bbv;
        CarRouteBriefView dbv;
        WalkRouteBriefView wbv;
        Route route = (Route) data;
        // the layout id is stored as view id to tell whether a recycled view fits the route type
        if (convertView == null) {
            // For a type other than 0, 1 or 2, convertView stays null here, no brief view is
            // bound, and getView returns null.
            if (route.type == 0) {
                convertView = this.routeSearch.mMapActivity.inflate(R.layout.list_item_bus_plan);
                convertView.setId(R.layout.list_item_bus_plan);
            } else if (route.type == 1) {
                convertView = this.routeSearch.mMapActivity.inflate(R.layout.list_item_car_plan);
                convertView.setId(R.layout.list_item_car_plan);
            } else if (route.type == 2) {
                convertView = this.routeSearch.mMapActivity.inflate(R.layout.list_item_walk_plan);
                convertView.setId(R.layout.list_item_walk_plan);
            }
        } else if (route.type == 0 && convertView.getId() != R.layout.list_item_bus_plan) {
            // The recycled row of the wrong layout is discarded, not converted.
            convertView = this.routeSearch.mMapActivity.inflate(R.layout.list_item_bus_plan);
            convertView.setId(R.layout.list_item_bus_plan);
        } else if (route.type == 1 && convertView.getId() != R.layout.list_item_car_plan) {
            convertView = this.routeSearch.mMapActivity.inflate(R.layout.list_item_car_plan);
            convertView.setId(R.layout.list_item_car_plan);
        } else if (route.type == 2 && convertView.getId() != R.layout.list_item_walk_plan) {
            convertView = this.routeSearch.mMapActivity.inflate(R.layout.list_item_walk_plan);
            convertView.setId(R.layout.list_item_walk_plan);
        }
        // R.id.brief holds a different class in each layout, so the cast must follow the same type
        // test as the inflation above.
        if (route.type == 0) {
            bbv = (BusRouteBriefView) convertView.findViewById(R.id.brief);
            bbv.setRoute(route);
        } else if (route.type == 1) {
            dbv = (CarRouteBriefView) convertView.findViewById(R.id.brief);
            dbv.setRoute(route);
        } else if (route.type == 2) {
            wbv = (WalkRouteBriefView) convertView.findViewById(R.id.brief);
            wbv.setRoute(route);
        }
        // For an unknown type, a recycled row comes back unchanged and still shows whatever route
        // it showed before.
        return convertView;
    }
}
