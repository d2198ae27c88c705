/*
 * Carries an integer route id for RouteEngine.recolorRoute; getUrl and toByteArray both return
 * null, so it has no network form.
 */
package com.tencent.map.service.route;

import com.tencent.map.service.SearchParam;

/**
 * 路线ID请求
 *
 */
public class RouteIdParam implements SearchParam {

    private int routeId;

    public RouteIdParam(int routeId) {
        this.routeId = routeId;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public byte[] toByteArray() {
        return null;
    }

    public int getRouteId() {
        return routeId;
    }
}
