/*
 * Navigation controller contract. A route starter, a location producer and a NavCallback are
 * injected, then startNav, which returns a boolean, begins guidance on a Route and stopNav ends
 * it.
 */
package com.tencent.map.ama.navigation.core;

import com.tencent.map.ama.navigation.gps.NavLocationManager;
import com.tencent.map.ama.navigation.route.RouteStarter;
import com.tencent.map.ama.route.data.Route;

import java.util.ArrayList;

/**
 * [导航ui控制器]
 */
public interface NavController {

    void setRouteSearcher(RouteStarter searcher);
    
    void setPointsProducer(NavLocationManager producer);
    
    void setNavCallback(NavCallback ui);
    
    boolean startNav(Route route);
    
    void stopNav();
    
    void reRefreshUI();
    
    /**
     * The traffic list is a raw ArrayList, so its element type is not fixed by this signature.
     */
    void updateTraffic(ArrayList traffics);
}
