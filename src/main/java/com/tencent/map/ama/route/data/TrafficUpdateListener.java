/*
 * Listens for map traffic events on behalf of RouteResultCache. A traffic update stamps each
 * cached result and the last result that have a native handle with the new timestamp and asks
 * route service 20 to re-read that handle, sending the answer to the Listener given at
 * construction. Enable and disable events are passed on to every listener in trafficListeners
 * under its lock.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.ama.basemap.listener.MapEventListener;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.common.Listener;
import com.tencent.map.service.MapService;
import com.tencent.map.service.route.RouteIdParam;

import java.util.Collection;
import java.util.Iterator;

class TrafficUpdateListener implements MapEventListener {
    final RouteResultCache owner;
    final Listener listener;

    TrafficUpdateListener(RouteResultCache owner, Listener l) {
        this.owner = owner;
        this.listener = l;
    }

    @Override
    public void onTrafficUpdate(String trafficTimeStamp) {
        Collection values = this.owner.resultCache.values();

        Iterator it = values.iterator();
        while(it.hasNext()) {
            RouteSearchResult result = (RouteSearchResult)it.next();
            if (result.nativeHandle != 0) {
                result.trafficTimeStamp = trafficTimeStamp;
                MapService.getService(20).search(new RouteIdParam(result.nativeHandle), this.listener);
            }
        }

        // The last result is refreshed separately because setLastResult does not put it in the
        // map; if it is also cached, the same handle is requested twice.
        if (this.owner.lastResult != null && this.owner.lastResult.nativeHandle != 0) {
            this.owner.lastResult.trafficTimeStamp = trafficTimeStamp;
            MapService.getService(20).search(new RouteIdParam(this.owner.lastResult.nativeHandle), this.listener);
        }

    }

    @Override
    public void onTrafficEnabled() {
        synchronized(this.owner.trafficListeners) {
            Iterator it = this.owner.trafficListeners.iterator();

            while(it.hasNext()) {
                MapEventListener l = (MapEventListener)it.next();
                l.onTrafficEnabled();
            }

        }
    }

    @Override
    public void onTrafficDisabled() {
        synchronized(this.owner.trafficListeners) {
            Iterator it = this.owner.trafficListeners.iterator();

            while(it.hasNext()) {
                MapEventListener l = (MapEventListener)it.next();
                l.onTrafficDisabled();
            }

        }
    }
}
