/*
 * Panel factory that builds a RouteViewDrawer backed by a new RouteViewFactory on each createPanel
 * call.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;

import com.tencent.map.ama.route.ui.RouteViewDrawer;
import com.tencent.map.common.view.FilterPanel;
import com.tencent.map.common.view.PanelFactory;

public class RouteViewCreator implements PanelFactory {

    @Override
    public FilterPanel createPanel(Context context) {
        return new RouteViewDrawer(context, new RouteViewFactory());
    }
}
