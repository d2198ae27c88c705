/*
 * Handles the track-log player's result for ObserverRouteSearcher.searchFromCurrent, which can be
 * either a route or road bounds. A type 6 result with no error stores its first non-null route in
 * RouteResultCache and RouteNavData and passes it to onRoute. A type 7 result passes its first
 * road-bounds list to onRoadBounds, and anything else calls onNoRoute. Every path ends by calling
 * clearRouteObserver(null) on the player.
 */
package com.tencent.map.ama.navigation.route;

import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.log.TrackLogPlayer;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.common.Observer;

class RoadBoundsRouteListener implements Observer {
    final RouteCallback callback;
    final ObserverRouteSearcher owner;

    RoadBoundsRouteListener(ObserverRouteSearcher owner, RouteCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(int errorCode, Object out) {
        RouteSearchResult result = (RouteSearchResult) out;
        boolean success = false;
        if (errorCode == 0 && result != null) {
            // Success depends on the type alone. A type 6 or type 7 result with an empty or null
            // list counts as success, yet no callback method runs for it.
            if (result.type == 6) {
                success = true;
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
            } else if (result.type == 7) {
                success = true;
                if (result.roadBounds != null && result.roadBounds.size() > 0) {
                    if (this.callback != null) {
                        this.callback.onRoadBounds(result.roadBounds.get(0));
                    }
                }
                TrackLogPlayer.getInstance().clearRouteObserver(null);
            }
        }
        if (!success) {
            if (this.callback != null) {
                this.callback.onNoRoute();
            }
            TrackLogPlayer.getInstance().clearRouteObserver(null);
        }
    }
}
