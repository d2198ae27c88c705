/*
 * Handles a route result pushed by the track-log player for ObserverRouteSearcher.searchTo. A
 * result with no error and type 6 counts as success; its first route, when present and non-null,
 * is stored in RouteResultCache and RouteNavData before onRoute runs. Any other outcome calls
 * onNoRoute. Both paths end by calling clearRouteObserver(null) on the player.
 */
package com.tencent.map.ama.navigation.route;

import com.tencent.map.ama.navigation.log.TrackLogPlayer;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.common.Observer;

class ObserverRouteListener implements Observer {
    final RouteCallback callback;
    final ObserverRouteSearcher owner;

    ObserverRouteListener(ObserverRouteSearcher owner, RouteCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(int errorCode, Object out) {
        RouteSearchResult result = (RouteSearchResult) out;
        boolean success = false;
        if (errorCode == 0 && result != null && result.type == 6) {
            success = true;
            // A type 6 result whose route list is null or empty still counts as success, so
            // neither onRoute nor onNoRoute fires for it.
            if (result.routes != null && result.routes.size() > 0) {
                Route route = result.routes.get(0);
                if (route != null) {
                    RouteResultCache.getInstance().setLastResult(result);
                    RouteNavData.getInstance().setRoute(route);
                    if (this.callback != null) {
                        this.callback.onRoute(route);
                    }
                }
            }
            TrackLogPlayer.getInstance().clearRouteObserver(null);
        }
        if (!success) {
            if (this.callback != null) {
                this.callback.onNoRoute();
            }
            TrackLogPlayer.getInstance().clearRouteObserver(null);
        }
    }
}
