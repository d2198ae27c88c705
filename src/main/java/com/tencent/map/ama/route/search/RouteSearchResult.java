/*
 * Holds one route search result. type takes one of the TYPE_ constants and decides which lists are
 * filled: choice lists for picking points, routes or walkRoutes for results. The search can also
 * supply road bounds, taxi fares and a traffic timestamp.
 */
package com.tencent.map.ama.route.search;

import com.tencent.map.ama.route.data.TaxiFareInfo;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.route.data.Route;

import java.util.ArrayList;

public class RouteSearchResult {
    public static final int TYPE_CHOICES = 0;
    public static final int TYPE_BUS_ROUTE = 1;
    public static final int TYPE_CAR_ROUTE = 2;
    public static final int TYPE_WALK_ROUTE = 3;
    public static final int TYPE_BUS_TO_WALK = 4;
    public static final int TYPE_WALK_TOO_LONG = 5;
    public static final int TYPE_NAV_ROUTE = 6;
    public static final int TYPE_NAV_BOUND = 7;
    public static final int TYPE_CAR_TOO_CLOSE = 8;

    /**
     * Starts at -1, which matches no TYPE_ constant, so a result with no type set can be told
     * apart.
     */
    public int type = -1; // 0:多个选点 1: 公交结果 2: 驾车结果
    public boolean hasSubway;

    public ArrayList fromChoices;
    public ArrayList toChoices;

    public ArrayList<Route> routes;
    public ArrayList walkRoutes;
    public ArrayList<ArrayList<GeoPoint>> roadBounds;
    public TaxiFareInfo taxiInfo;

    public String trafficTimeStamp;

    public int nativeHandle;
}
