/*
 * Receives the outcome of a route search and supplies what the searchers need from the caller: the
 * current location used as the start point, a source type for tracked requests, and whether
 * results should be logged.
 */
package com.tencent.map.ama.navigation.route;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.location.LocationObserver;

import java.util.ArrayList;

public interface RouteCallback {
    LocationObserver.LocationResult getLocationResult();

    int getSourceType();

    void onNoRoute();

    void onRoadBounds(ArrayList arrayList);

    void onRoute(Route route);

    boolean shouldRecord();
}
