package com.tencent.map.ama.route.ui.view;

/**
 * Keeps a reference to the BusRouteShowView it was created for.
 */
class BusRouteShowViewCallback implements BusRouteShowView.ItemActionListener {
    final BusRouteShowView view;

    BusRouteShowViewCallback(BusRouteShowView view) {
        this.view = view;
    }
}
