/*
 * Reacts to map traffic events for the route being navigated. Turning traffic on or off simply
 * redraws the route, while a traffic update may swap in a cached route first.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.ama.basemap.listener.MapEventListener;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteResultCache;

import java.util.ArrayList;

class NavRouteListener implements MapEventListener {
    final CarNavRouteOverlay owner;

    NavRouteListener(CarNavRouteOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onTrafficUpdate(String currentRouteId) {
        Route currentRoute = RouteNavData.getInstance().getRoute();
        // Only a local current route is replaced. The first cached route is used when present,
        // without an id check; otherwise the cached routes of the same type and feature are
        // searched for a matching id, and nothing changes when none matches.
        if (currentRoute != null && currentRoute.isLocal) {
            Route selectedRoute = null;
            selectedRoute = RouteResultCache.getInstance().getFirstRoute();
            Route rtRoute = selectedRoute;
            if (selectedRoute == null) {
                ArrayList<Route> routes = RouteResultCache.getInstance().getRoutes(currentRoute.type, currentRoute.feature);
                if (routes != null) {
                    for (Route route : routes) {
                        if (route.getRouteId() == currentRoute.getRouteId()) {
                            rtRoute = route;
                            break;
                        }
                    }
                }
                if (rtRoute == null) {
                    return;
                }
            }
            // The route is stored before refreshRoute so that the overlay redraws the replacement.
            RouteNavData.getInstance().setRoute(rtRoute);
            this.owner.refreshRoute();
        }
    }

    @Override
    public void onTrafficEnabled() {
        this.owner.refreshRoute();
    }

    @Override
    public void onTrafficDisabled() {
        this.owner.refreshRoute();
    }
}
