/*
 * Inflates a compact walking-route panel that shows a route summary through a WalkRouteBriefView
 * and offers a navigation button. Routes arrive through updateData, which forwards to bindRoute. A
 * click on the button records a statistic and starts walking navigation with the bound route. This
 * object is passed as the finish callback, so onFinished can hide the button afterwards.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.navigation.ui.car.CarNavUtil;
import com.tencent.map.ama.navigation.ui.walk.WalkNavUtil;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.view.SelectPointPanel;
import com.tencent.qrom.map.R;

public class WalkRouteMiniDetailView implements View.OnClickListener, CarNavUtil.OnFinishedCallback, SelectPointPanel {

    private View view;
    private WalkRouteBriefView briefView;
    private Route route;

    public WalkRouteMiniDetailView(Context context) {
        // The layout is inflated without a parent, so the caller must place the view returned by
        // getView.
        view = LayoutInflater.from(context).inflate(R.layout.walk_route_mini_detail_view, null);
        briefView = (WalkRouteBriefView) view.findViewById(R.id.brief);
        // The button is either hidden here or given this listener; when hidden it never receives
        // clicks.
        if (CarNavUtil.hasConfirmedNoGps(1)) {
            view.findViewById(R.id.nav).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.nav).setOnClickListener(this);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * A null route is ignored, so the route bound earlier stays in use for the next navigation
     * start.
     */
    public void bindRoute(int routeType, Route route) {
        if (route != null) {
            briefView.setRoute(route);
            this.route = route;
        }
    }

    public boolean isNavigable(int routeType, Route route) {
        return routeType == 2;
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

    @Override
    public boolean isDataChanged(int routeType, Object data) {
        return isNavigable(routeType, (Route) data);
    }

    @Override
    public void updateData(int routeType, Object data) {
        bindRoute(routeType, (Route) data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav) {
            UserActionStat.statSimpleEvent("nav_wk_button");
            // The view's context must be a MapActivity or this cast throws. The route passed is
            // whatever bindRoute last stored, and it is still null if nothing was bound.
            WalkNavUtil.startNavigation((MapActivity) view.getContext(), route, this);
        }
    }

    @Override
    public void onFinished() {
        view.findViewById(R.id.nav).setVisibility(View.GONE);
    }
}
