package com.tencent.map.ama.route.ui;

import com.tencent.map.common.Observer;

/**
 * Told by the input box after start and end were swapped: the route list is planned again for
 * the swapped ends.
 */
class SwitchEndpointsListener implements Observer {
    final MapStateRouteSearch routeSearch;

    SwitchEndpointsListener(MapStateRouteSearch search) {
        this.routeSearch = search;
    }

    @Override
    public void onResult(int code, Object obj) {
        this.routeSearch.refreshRouteList();
    }
}
