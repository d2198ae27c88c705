/*
 * Refreshes the route search list on every result, ignoring the result code and payload.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.common.Observer;

class RouteSearchObserver implements Observer {
    final MapStateRouteSearch routeSearch;

    RouteSearchObserver(MapStateRouteSearch search) {
        this.routeSearch = search;
    }

    @Override
    public void onResult(int r, Object o) {
        this.routeSearch.refreshRouteList();
    }
}
