/*
 * The common contract of the three route searchers: set a source, search to a POI or from the
 * current position, and cancel.
 */
package com.tencent.map.ama.navigation.route;

import com.tencent.map.ama.poi.data.Poi;

public interface RouteStarter {
    void cancel();

    void searchFromCurrent(RouteCallback routeCallback);

    void searchTo(Poi poi, RouteCallback routeCallback);

    void setSource(String sourceId, boolean preferLocal, Poi destPoi);
}
