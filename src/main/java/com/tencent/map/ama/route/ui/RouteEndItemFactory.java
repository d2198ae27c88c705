/*
 * Builds each row of the route end dialog's list as a two-line item: the FlaggedPoi name as title
 * and a type label or address beneath.
 */
package com.tencent.map.ama.route.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.ama.route.data.FlaggedPoi;
import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

class RouteEndItemFactory implements ItemViewProvider {
    final RouteEndConfirmDialog routeEndDialog;

    RouteEndItemFactory(RouteEndConfirmDialog dialog) {
        this.routeEndDialog = dialog;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup, Object item) {
        // A recycled row is reused and only its texts are rewritten; a new row is inflated without
        // a parent.
        if (view == null) {
            view = LayoutInflater.from(this.routeEndDialog.getContext()).inflate(R.layout.list_item_double_text, null);
        }
        ((TextView) view.findViewById(R.id.title)).setText(((FlaggedPoi) item).name);
        // poiType 1 shows the bus stop label, 2 the subway stop label, and any other value the
        // address.
        if (((FlaggedPoi) item).poiType == 1) {
            ((TextView) view.findViewById(R.id.des)).setText(R.string.type_bus_stop);
        } else if (((FlaggedPoi) item).poiType == 2) {
            ((TextView) view.findViewById(R.id.des)).setText(R.string.type_subway_stop);
        } else {
            ((TextView) view.findViewById(R.id.des)).setText(((FlaggedPoi) item).addr);
        }
        return view;
    }
}
