/*
 * Keeps one process-wide store of route search results, keyed by route type, strategy and whether
 * each endpoint is fixed, along with the route, segment index and taxi fare the user picked. When
 * a result of type 2 is cached it registers a TrafficUpdateListener on the map; that listener asks
 * the route service to refresh each cached native handle, and RouteResultListener swaps the
 * refreshed results in and notifies the listeners in trafficListeners. clear drops all of this and
 * frees every native route handle.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.listener.MapEventListener;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.service.route.RouteEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteResultCache {
    RouteSearchResult lastResult;
    /**
     * Maps keys from buildCacheKey to RouteSearchResult; read and replaced directly by
     * RouteResultListener and TrafficUpdateListener without a lock.
     */
    HashMap resultCache;
    private Route selectedRoute;
    private TaxiFareInfo selection;
    private boolean dirty;
    private int selectedIndex;
    private final int driveType;
    private final int walkType;
    private final int transitType;
    private static RouteResultCache instance = null;
    private MapEventListener trafficListener;
    /**
     * Guarded by synchronizing on the list itself, as every access here and in the two listener
     * classes does.
     */
    List trafficListeners;

    private RouteResultCache() {
        this.driveType = 0;
        this.walkType = 100;
        this.transitType = 200;
        this.resultCache = new HashMap();
        this.selectedIndex = -1;
        RouteResultListener listener = new RouteResultListener(this);
        this.trafficListener = new TrafficUpdateListener(this, listener);
        this.trafficListeners = new ArrayList();
    }

    public static RouteResultCache getInstance() {
        if (instance == null) {
            instance = new RouteResultCache();
        }

        return instance;
    }

    public ArrayList getRoutes(int routeType, int strategy) {
        String key = this.buildCacheKey(routeType, strategy);
        RouteSearchResult result = (RouteSearchResult)this.resultCache.get(key);
        // Never returns null: a missing entry or a null route list yields a new empty list.
        return result != null && result.routes != null ? result.routes : new ArrayList(0);
    }

    public void cacheRoutes(List routes) {
        if (routes != null && !routes.isEmpty()) {
            // The first route's type decides the result type: 0 becomes 1, 1 becomes 2, 2 becomes
            // 3, and any other type leaves the default.
            int rType = ((Route)routes.get(0)).type;
            RouteSearchResult result = new RouteSearchResult();
            switch(rType) {
                case 0:
                    result.type = 1;
                    break;
                case 1:
                    result.type = 2;
                    break;
                case 2:
                    result.type = 3;
            }

            result.routes = new ArrayList(routes.size());
            result.routes.addAll(routes);
            this.cacheResult(result);
        }
    }

    public void cacheResult(RouteSearchResult result) {
        if (result != null) {
            Route route;
            String key;
            if (result.routes != null && !result.routes.isEmpty()) {
                route = (Route)result.routes.get(0);
                // The key comes from the first route's type and feature, so the whole result
                // shares one slot and a later result with the same key replaces it.
                key = this.buildCacheKey(route.type, route.feature);
                this.resultCache.put(key, result);
            }

            if (result.walkRoutes != null && !result.walkRoutes.isEmpty()) {
                route = (Route)result.walkRoutes.get(0);
                key = this.buildCacheKey(route.type, route.feature);
                // Walk routes get their own entry of type 3, stored under the key of the first
                // walk route.
                RouteSearchResult wr = new RouteSearchResult();
                wr.type = 3;
                wr.routes = result.walkRoutes;
                this.resultCache.put(key, wr);
            }

            // Only results of type 2 register the map traffic listener; clear removes it again.
            if (result.type == 2 && MapActivity.tencentMap != null) {
                MapActivity.tencentMap.addTrafficListener(this.trafficListener);
            }

        }
    }

    public void setLastResult(RouteSearchResult result) {
        this.lastResult = result;
    }

    public Route getFirstRoute() {
        return this.lastResult != null && this.lastResult.routes != null && !this.lastResult.routes.isEmpty() ? (Route)this.lastResult.routes.get(0) : null;
    }

    public TaxiFareInfo getSelection() {
        return this.selection;
    }

    public void cacheTaxiInfo(TaxiFareInfo selectedTaxi) {
        this.selection = selectedTaxi;
    }

    public Route getSelectedRoute() {
        return this.selectedRoute;
    }

    public void setSelectedRoute(Route selectedRoute) {
        // The old index referred to the previous route's segments, so it is reset.
        this.selectedRoute = selectedRoute;
        this.setSelectedIndex(-1);
    }

    public int checkSelectedIndex(boolean detail) {
        // Resets the index to -1 when no route is selected or the index is past the end of the
        // detail or plain segment list. For example, with three segments an index of 3 becomes -1
        // while 2 is kept; a negative index is kept as it is.
        if (this.selectedRoute == null || detail && (!this.selectedRoute.hasDetailSegments() || this.selectedRoute.detailSegments.size() <= this.selectedIndex) || !detail && this.selectedRoute.segments.size() <= this.selectedIndex) {
            this.selectedIndex = -1;
        }

        return this.selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setDirty(boolean cleared) {
        this.dirty = cleared;
    }

    public void clear() {
        this.selectedRoute = null;
        if (this.resultCache != null) {
            if (MapActivity.tencentMap != null) {
                MapActivity.tencentMap.removeTrafficListener(this.trafficListener);
            }

            synchronized(this.trafficListeners) {
                this.trafficListeners.clear();
            }

            // Cached results refer to native route handles, so the handles are freed along with
            // the map that held them.
            RouteEngine.getInstance().freeAllHandles();
            this.resultCache.clear();
            this.lastResult = null;
        }

        if (this.selection != null) {
            this.selection = null;
        }

        this.dirty = false;
    }

    public void addTrafficListener(MapEventListener l) {
        synchronized(this.trafficListeners) {
            if (!this.trafficListeners.contains(l)) {
                this.trafficListeners.add(l);
            }

        }
    }

    public boolean removeTrafficListener(MapEventListener l) {
        synchronized(this.trafficListeners) {
            return this.trafficListeners.remove(l);
        }
    }

    private String buildCacheKey(int routeType, int strategy) {
        String key = RouteEndpoints.getInstance().endFixed ? "1" : "0";
        key = key + (RouteEndpoints.getInstance().startFixed ? "1" : "0");
        String cacheKey;
        // Example: type 1, strategy 3, end fixed and start not fixed gives "100" + "3" + "10" =
        // "100310".
        if (routeType == 0) {
            cacheKey = "0" + strategy + key;
        } else if (routeType == 1) {
            cacheKey = "100" + strategy + key;
        } else if (routeType == 2) {
            cacheKey = "200" + strategy + key;
        } else {
            // other route types are keyed by strategy only
            cacheKey = "" + strategy;
        }

        return cacheKey;
    }
}
