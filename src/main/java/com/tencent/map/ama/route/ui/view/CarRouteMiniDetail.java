/*
 * Front card for car routes (type 1). It shows the bound route in a CarRouteBriefView and starts
 * car navigation from its nav button. The host's show, hide and reset calls each update the brief
 * view: show turns on its prefix, hide fills distance and time from NavStateManager, and reset
 * shows the destination name.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.navigation.ui.car.CarNavUtil;
import com.tencent.map.ama.navigation.ui.guidance.NavStateManager;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.SelectPointPanel;
import com.tencent.qrom.map.R;

public class CarRouteMiniDetail implements View.OnClickListener, SelectPointPanel {

    private View view;

    private CarRouteBriefView briefView;

    /**
     * Last non-null route given to bindRoute. reset and the nav button read it, and it stays null
     * until one arrives.
     */
    private Route route;

    @Override
    public boolean isDataChanged(int type, Object data) {
        return acceptsType(type, (Route) data);
    }

    @Override
    public void updateData(int type, Object data) {
        bindRoute(type, (Route) data);
    }

    public CarRouteMiniDetail(Context context) {
        super();
        view = LayoutInflater.from(context).inflate(R.layout.car_route_mini_detail_view, null);
        briefView = (CarRouteBriefView) view.findViewById(R.id.brief);
        view.findViewById(R.id.nav).setOnClickListener(this);
    }

    public void bindRoute(int type, Route route) {
        if (route != null) {
            this.route = route;
            briefView.setRoute(route);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    public boolean acceptsType(int type, Route route) {
        return type == 1;
    }

    @Override
    public void show() {
        briefView.setPrefixVisible(true);
    }

    @Override
    public void hide() {
        int distance = NavStateManager.getInstance().getVerifiedSegment();
        float time = NavStateManager.getInstance().getProgress();
        // The float progress is cut to an int before it is passed as the time.
        briefView.setDistanceAndTime(distance, (int) time);
    }

    @Override
    public void reset() {
        if (route != null && route.to != null && !StringUtil.isEmpty(route.to.name)) {
            briefView.setArriveInfo(route.to.name);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav) {
            UserActionStat.statSimpleEvent("nav_dr_nav");
            // The view's context is cast to MapActivity, so this card must be inflated with a
            // MapActivity context.
            CarNavUtil.startCarNavigation((MapActivity) view.getContext(), route);
        }
    }
}
