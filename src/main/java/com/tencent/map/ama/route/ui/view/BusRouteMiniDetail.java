/*
 * Compact front card for a bus route. It inflates the mini-detail layout and keeps its brief view;
 * on each non-null Route it refreshes that brief view and hides its run state.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.common.view.SelectPointPanel;
import com.tencent.qrom.map.R;

/**
 * Front card for bus routes (type 0). show, hide and reset do nothing for this card.
 */
public class BusRouteMiniDetail implements SelectPointPanel {

    private View view;

    private BusRouteBriefView briefView;

    /**
     * Returns true for type 0 whatever the data, so the host refreshes on every type-0 update. A
     * non-Route argument fails the cast, while null passes it.
     */
    @Override
    public boolean isDataChanged(int type, Object data) {
        return acceptsType(type, (Route) data);
    }

    @Override
    public void updateData(int type, Object data) {
        bindRoute(type, (Route) data);
    }

    public BusRouteMiniDetail(Context context) {
        super();
        view = LayoutInflater.from(context).inflate(R.layout.bus_route_mini_detail_view, null);
        // The brief view is looked up once, so the layout must hold an R.id.brief that is a
        // BusRouteBriefView.
        briefView = (BusRouteBriefView) view.findViewById(R.id.brief);
    }

    public void bindRoute(int type, Route route) {
        if (route != null) {
            briefView.updateRoute(route, 2, false);
            briefView.hideRunState();
        }
    }

    @Override
    public View getView() {
        return view;
    }

    public boolean acceptsType(int type, Route route) {
        return type == 0;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void reset() {
    }
}
