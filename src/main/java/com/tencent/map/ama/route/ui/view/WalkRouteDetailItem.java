/*
 * Detail card content for walk routes (type 2). It inflates walk_route_detail, whose root must be
 * a WalkRouteScrollView, and passes each non-null Route to it.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.common.view.CardContent;
import com.tencent.qrom.map.R;

public class WalkRouteDetailItem implements CardContent {

    private WalkRouteScrollView walkRouteView;

    /**
     * Answers only by type, so every type-2 update counts as changed. The cast fails for data that
     * is not a Route, while null passes it.
     */
    @Override
    public boolean isDataChanged(int type, Object data) {
        return acceptsType(type, (Route) data);
    }

    @Override
    public void updateData(int type, Object data) {
        bindRoute(type, (Route) data);
    }

    public WalkRouteDetailItem(Context context) {
        super();
        walkRouteView = (WalkRouteScrollView) LayoutInflater.from(context).inflate(
                R.layout.walk_route_detail, null);
    }

    public void bindRoute(int type, Route route) {
        if (route != null) {
            walkRouteView.setRoute(route);
        }
    }

    @Override
    public View getView() {
        return walkRouteView;
    }

    public boolean acceptsType(int type, Route route) {
        return type == 2;
    }
}
