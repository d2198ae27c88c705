/*
 * Handles replies to RouteSearcher.searchTo and retries the ones that fail. The non-null first
 * route of a type 6 result is cached and passed to onRoute, and the first road-bounds list of a
 * type 7 result goes to onRoadBounds. While the owner's shared retryCount is below three, a
 * failure sends another request: a tracked one answered by RetryRouteListener when off-route,
 * otherwise a basic local or network request answered by a new SimpleRouteListener. After that it
 * resets the counter and reports onNoRoute. It never sets the navigation route or the owner's
 * source fields.
 */
package com.tencent.map.ama.navigation.route;

import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.log.NavLogger;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.common.Listener;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.service.MapService;

class SimpleRouteListener implements Listener {
    final RouteCallback callback;
    /**
     * True when this listener was given to a local search; it decides which kind of search the
     * next retry uses.
     */
    final boolean local;
    final RouteSearcher owner;

    SimpleRouteListener(RouteSearcher owner, RouteCallback callback, boolean local) {
        this.owner = owner;
        this.callback = callback;
        this.local = local;
    }

    @Override
    public void onResult(int id, int errorCode, Object out) {
        // Replies that arrive after the owner was cancelled are dropped, and so are replies to
        // retries.
        if (this.owner.cancelled) {
            return;
        }
        RouteSearchResult result = (RouteSearchResult) out;
        if (this.callback.shouldRecord()) {
            NavLogger.getInstance().logSearchResult(result);
        }
        boolean success = false;
        if (errorCode == 0 && result != null) {
            if (result.type == 6) {
                if (result.routes != null && result.routes.size() > 0) {
                    Route route = result.routes.get(0);
                    if (route != null) {
                        success = true;
                        this.owner.retryCount = 0;
                        // The result is cached here, but RouteNavData's route is left unchanged.
                        RouteResultCache.getInstance().setLastResult(result);
                        if (this.callback != null) {
                            this.callback.onRoute(route);
                        }
                    }
                }
            } else if (result.type == 7 && result.roadBounds != null && result.roadBounds.size() > 0) {
                success = true;
                this.owner.retryCount = 0;
                if (this.callback != null) {
                    this.callback.onRoadBounds(result.roadBounds.get(0));
                }
            }
        }
        if (!success) {
            // Starting from 0, failures move retryCount 0→1→2→3 with a retry each time, and the
            // failure at 3 gives up: the first request plus at most three retries. searchTo does
            // not reset the counter, so a count left over from earlier shortens this budget.
            if (this.owner.retryCount < 3) {
                MapService service = (MapService) MapService.getService(9);
                // When off-route, this hands over to a tracked request and RetryRouteListener.
                // Every branch below advances retryCount.
                if (RouteNavData.getInstance().getOffRoute()) {
                    service.searchNet(this.owner.buildTrackedRequest(this.callback), this.owner.newRetryListener(false, false, this.callback));
                    RouteSearcher routeSearcher = this.owner;
                    routeSearcher.retryCount++;
                    return;
                } else if (this.local) {
                    this.owner.retryCount++;
                    if (!NetUtil.isNetAvailable() && OfflineModeHelper.hasRouteNeededLocalData()) {
                        service.searchLocal(this.owner.buildSearchRequest(this.callback), this.owner.newSimpleListener(true, this.callback));
                        return;
                    } else {
                        service.searchNet(this.owner.buildSearchRequest(this.callback), this.owner.newSimpleListener(false, this.callback));
                        return;
                    }
                } else if (OfflineModeHelper.hasRouteNeededLocalData()) {
                    this.owner.retryCount++;
                    service.searchLocal(this.owner.buildSearchRequest(this.callback), this.owner.newSimpleListener(true, this.callback));
                    return;
                } else {
                    this.owner.retryCount++;
                    service.searchNet(this.owner.buildSearchRequest(this.callback), this.owner.newSimpleListener(false, this.callback));
                    return;
                }
            }
            this.owner.retryCount = 0;
            if (this.callback != null) {
                this.callback.onNoRoute();
            }
        }
    }
}
