package com.tencent.map.ama.route.ui;

import android.content.Context;

import com.tencent.map.common.view.CardFactory;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.common.view.ViewDrawerSimple;

/**
 * A flip card view whose drawer is always a ViewDrawerSimple for the given context.
 */
public class RouteViewDrawer extends FlipCardView {
    public RouteViewDrawer(Context context, CardFactory factory) {
        super(context, factory);
        this.context = context;
        this.factory = factory;
        this.drawer = new ViewDrawerSimple(context);
    }
}
