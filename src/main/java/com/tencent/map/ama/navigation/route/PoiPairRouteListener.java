/*
 * Receives network route results for PoiPairRouteSearcher and retries a failed search by calling
 * the owner's searchTo again. It counts the attempts in the owner's retryCount field, which every
 * listener created for that owner shares.
 */
package com.tencent.map.ama.navigation.route;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.common.Listener;

class PoiPairRouteListener implements Listener {
    final PoiPairRouteSearcher owner;

    PoiPairRouteListener(PoiPairRouteSearcher owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int id, int errorCode, Object out) {
        RouteSearchResult result = (RouteSearchResult) out;
        boolean success = false;
        // Success needs no error, a type 6 result and a non-null first route. It then resets the
        // retry counter and caches the whole result before onRoute runs.
        if (errorCode == 0 && result != null && result.type == 6 && result.routes != null && result.routes.size() > 0) {
            Route route = result.routes.get(0);
            if (route != null) {
                success = true;
                this.owner.retryCount = 0;
                RouteResultCache.getInstance().setLastResult(result);
                if (this.owner.callback != null) {
                    this.owner.callback.onRoute(route);
                }
            }
        }
        if (!success) {
            // Starting from 0, each failure moves retryCount 0→1→2→3 and starts another search.
            // The failure seen at 3 resets the counter and calls onNoRoute, so at most four
            // searches run.
            if (this.owner.retryCount < 3) {
                PoiPairRouteSearcher poiPairRouteSearcher = this.owner;
                poiPairRouteSearcher.retryCount++;
                this.owner.searchTo(this.owner.toPoi, this.owner.callback);
                return;
            }
            this.owner.retryCount = 0;
            if (this.owner.callback != null) {
                this.owner.callback.onNoRoute();
            }
        }
    }
}
