/*
 * Handles replies to searches started by RouteSearcher.searchFromCurrent and retries the ones that
 * fail. A successful route is cached and becomes the navigation route, and its route id is written
 * back into the owner's source fields, which later tracked requests carry. Road bounds go to
 * onRoadBounds. On failure it chooses the next request from the off-route state, from whether this
 * reply came from a local search, and from whether local data and the network are available; each
 * retry gets a new RetryRouteListener. The owner's shared retryCount caps the retries.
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

class RetryRouteListener implements Listener {
    final RouteCallback callback;
    /**
     * True when this listener was given to a local search; newRetryListener passes its local flag
     * into this field.
     */
    final boolean offlineFirst;
    final RouteSearcher owner;
    /**
     * When true, a successful route's id replaces the owner's sourceName, and the owner's
     * preferLocal takes this listener's offlineFirst.
     */
    final boolean storeRouteId;

    RetryRouteListener(RouteSearcher owner, RouteCallback callback, boolean storeRouteId, boolean offlineFirst) {
        this.owner = owner;
        this.callback = callback;
        this.storeRouteId = storeRouteId;
        this.offlineFirst = offlineFirst;
    }

    @Override
    public void onResult(int id, int errorCode, Object out) {
        // After the owner is cancelled, every reply that arrives is dropped, including replies to
        // retries that were already sent.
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
                        RouteResultCache.getInstance().setLastResult(result);
                        RouteNavData.getInstance().setRoute(route);
                        if (this.storeRouteId) {
                            this.owner.sourceName = route.getRouteId();
                            this.owner.preferLocal = this.offlineFirst;
                        }
                        // sourceAddr takes the route id on every success, whereas sourceName
                        // changes only when storeRouteId is set.
                        this.owner.sourceAddr = route.getRouteId();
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
        if (success) {
            return;
        }
        // After three counted retries the counter is reset, so the next search starts with a full
        // budget, and the failure is reported once.
        if (this.owner.retryCount >= 3) {
            this.owner.retryCount = 0;
            if (this.callback != null) {
                this.callback.onNoRoute();
                return;
            }
            return;
        }
        MapService service = (MapService) MapService.getService(9);
        // Off-route searches and network retries advance retryCount.
        if (RouteNavData.getInstance().getOffRoute()) {
            service.searchNet(this.owner.buildTrackedRequest(this.callback), this.owner.newRetryListener(false, false, this.callback));
            RouteSearcher routeSearcher = this.owner;
            routeSearcher.retryCount++;
        } else if (this.offlineFirst) {
            // A local reply is retried locally only when there is no network and local data
            // exists; otherwise a plain network request follows with storeRouteId set.
            if (!NetUtil.isNetAvailable() && OfflineModeHelper.hasRouteNeededLocalData()) {
                service.searchLocal(this.owner.buildTrackedRequest(this.callback), this.owner.newRetryListener(true, this.storeRouteId, this.callback));
                return;
            }
            service.searchNet(this.owner.buildPlainRequest(this.callback), this.owner.newRetryListener(false, true, this.callback));
            this.owner.retryCount++;
        } else if (OfflineModeHelper.hasRouteNeededLocalData()) {
            service.searchLocal(this.owner.buildPlainRequest(this.callback), this.owner.newRetryListener(true, true, this.callback));
        } else {
            service.searchNet(this.owner.buildTrackedRequest(this.callback), this.owner.newRetryListener(false, this.storeRouteId, this.callback));
            this.owner.retryCount++;
        }
    }
}
