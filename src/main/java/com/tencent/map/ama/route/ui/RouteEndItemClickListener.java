/*
 * Handles a pick in the route end dialog's list: the chosen FlaggedPoi becomes the start or the
 * end of the shared RouteEndpoints, depending on the dialog's direction, and then the dialog
 * evaluates its choices again.
 */
package com.tencent.map.ama.route.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.ama.route.data.FlaggedPoi;
import com.tencent.map.ama.route.data.RouteEndpoints;

class RouteEndItemClickListener implements AdapterView.OnItemClickListener {
    final RouteEndConfirmDialog routeEndDialog;

    RouteEndItemClickListener(RouteEndConfirmDialog dialog) {
        this.routeEndDialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        FlaggedPoi poi = (FlaggedPoi) adapterView.getAdapter().getItem(position);
        RouteEndpoints endpoints = RouteEndpoints.getInstance();
        // Direction 0 sets the start and 1 the end, clearing that side's pending flag; any other
        // value changes nothing before processChoices.
        if (this.routeEndDialog.direction == 0) {
            this.routeEndDialog.fromPending = false;
            // A flagged entry stands for a city and is set by name; otherwise the POI itself is
            // set with mode 2.
            if (poi.flagged) {
                endpoints.setStartCity(poi.name);
            } else {
                endpoints.setStartPoiMode(2, poi);
            }
        } else if (this.routeEndDialog.direction == 1) {
            this.routeEndDialog.toPending = false;
            if (poi.flagged) {
                endpoints.setEndCity(poi.name);
            } else {
                endpoints.setEndPoiMode(2, poi);
            }
        }
        this.routeEndDialog.processChoices();
    }
}
