/*
 * Item-action listener that only keeps the BusRouteShowView it was given.
 */
package com.tencent.map.ama.route.ui.view;

class ItemClickHandler implements BusRouteShowView.ItemActionListener {
    final BusRouteShowView view;

    ItemClickHandler(BusRouteShowView view) {
        this.view = view;
    }
}
