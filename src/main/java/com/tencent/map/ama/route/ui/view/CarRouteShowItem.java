/*
 * Detail card content for car routes (type 1) that wraps one CarRouteShowView. It always binds in
 * non-collapsible mode, so start, end and layer rows open route preview on tap and the footer
 * buttons are added.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.view.View;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.common.view.CardContent;

public class CarRouteShowItem implements CardContent {
    private Context context;
    private CarRouteShowView carRouteView;
    private View view;

    @Override
    public boolean isDataChanged(int type, Object data) {
        return acceptsType(type, (Route) data);
    }

    @Override
    public void updateData(int type, Object data) {
        bindRoute(type, (Route) data);
    }

    public CarRouteShowItem(Context context) {
        super();
        this.context = context;
        carRouteView = new CarRouteShowView(this.context);
        // Cached once, because CarRouteShowView never replaces its root view, only the rows inside
        // it.
        view = carRouteView.getView();
    }

    public void bindRoute(int type, Route route) {
        carRouteView.bindRoute(route);
    }

    @Override
    public View getView() {
        return view;
    }

    public boolean acceptsType(int type, Route route) {
        return type == 1;
    }
}
