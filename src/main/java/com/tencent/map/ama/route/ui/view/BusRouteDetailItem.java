/*
 * Detail card content for routes of type 0. It inflates a BusRouteShowView as its root and hands
 * each non-null Route to it; the card host's generic calls are cast to Route and forwarded.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.common.view.CardContent;
import com.tencent.qrom.map.R;

public class BusRouteDetailItem implements CardContent {

    private BusRouteShowView routeView;

    /**
     * Answers only by type, so every type-0 update counts as changed. Data that is not a Route
     * fails the cast.
     */
    @Override
    public boolean isDataChanged(int type, Object data) {
        return acceptsType(type, (Route) data);
    }

    @Override
    public void updateData(int type, Object data) {
        bindRoute(type, (Route) data);
    }

    public BusRouteDetailItem(Context context) {
        super();
        // The layout's root must be a BusRouteShowView, or this cast throws.
        routeView = (BusRouteShowView) LayoutInflater.from(context).inflate(R.layout.bus_route_show_view, null);
    }

    public void bindRoute(int type, Route route) {
        if (route != null) {
            routeView.setRoute(route);
        }
    }

    @Override
    public View getView() {
        return routeView;
    }

    public boolean acceptsType(int type, Route route) {
        return type == 0;
    }
}
