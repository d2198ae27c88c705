/*
 * Receives refreshed route results from the route service and puts each in place of the result it
 * shares a native handle with, either the cache's last result or one entry of its result map, then
 * tells every registered traffic listener the new timestamp. Results with an error code other than
 * 0, null data, or a handle matching nothing are dropped without notifying anyone.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.ama.basemap.listener.MapEventListener;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.common.Listener;

import java.util.Iterator;

class RouteResultListener implements Listener {
    final RouteResultCache owner;

    RouteResultListener(RouteResultCache owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int requestId, int error, Object data) {
        if (error == 0 && data != null) {
            RouteSearchResult result = (RouteSearchResult)data;
            // A zero handle never matches, so results without a native route are never treated as
            // the same route.
            if (this.owner.lastResult != null && this.owner.lastResult.nativeHandle != 0 && this.owner.lastResult.nativeHandle == result.nativeHandle) {
                this.owner.lastResult = result;
                synchronized(this.owner.trafficListeners) {
                    Iterator it = this.owner.trafficListeners.iterator();

                    while(it.hasNext()) {
                        MapEventListener l = (MapEventListener)it.next();
                        l.onTrafficUpdate(this.owner.lastResult.trafficTimeStamp);
                    }
                }
            } else {
                // replace the first cached result that shares the native handle
                Iterator keys = this.owner.resultCache.keySet().iterator();

                String key;
                RouteSearchResult old;
                // Stops at the first matching key in HashMap iteration order, which is
                // unspecified; other entries with the same handle keep their old results.
                do {
                    if (!keys.hasNext()) {
                        return;
                    }

                    key = (String)keys.next();
                    old = (RouteSearchResult)this.owner.resultCache.get(key);
                } while(old.nativeHandle == 0 || old.nativeHandle != result.nativeHandle);

                this.owner.resultCache.put(key, result);
                synchronized(this.owner.trafficListeners) {
                    Iterator it = this.owner.trafficListeners.iterator();

                    while(it.hasNext()) {
                        MapEventListener l = (MapEventListener)it.next();
                        // Passes the timestamp of the refreshed result.
                        l.onTrafficUpdate(result.trafficTimeStamp);
                    }
                }
            }
        }

    }
}
