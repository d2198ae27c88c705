/*
 * Chooses route card views by display type: 0 builds bus views, 1 car views and 2 walk views, and
 * any other type returns null. The Object data is cast to Route, but only the type decides the
 * result.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.common.view.CardContent;
import com.tencent.map.common.view.CardFactory;
import com.tencent.map.common.view.SelectPointPanel;

public class RouteViewFactory implements CardFactory {

    @Override
    public CardContent createCardContent(Context context, int displayType, Object data) {
        return createShowView(context, displayType, (Route) data);
    }

    @Override
    public SelectPointPanel createFrontCard(Context context, int displayType, Object data) {
        return createMiniDetailView(context, displayType, (Route) data);
    }

    /**
     * Callers must handle the null returned for types other than 0, 1 and 2.
     */
    public SelectPointPanel createMiniDetailView(Context context, int type, Route route) {
        return type == 0 ? new BusRouteMiniDetail(context)
                : type == 1 ? new CarRouteMiniDetail(context) :
                        type == 2 ? new WalkRouteMiniDetailView(context) : null;
    }

    public CardContent createShowView(Context context, int type, Route route) {
        return type == 0 ? new BusRouteDetailItem(context)
                : type == 1 ? new CarRouteShowItem(context) :
                        type == 2 ? new WalkRouteDetailItem(context) : null;
    }
}
