/*
 * Receives reverse-geocoding results for NavMainStateView, requested from initStateView and from
 * location updates. It always caches a label built from a prefix string plus the POI name. Only
 * when the map is still in a plugin worker state and the name is non-empty does it fill the shared
 * bubble view, show it at the point, and record that point and the selected POI.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.View;
import android.widget.TextView;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.util.PositionParser;
import com.tencent.qrom.map.R;

class ParseResultCallback implements PositionParser.Callback {

    final NavMainStateView owner;

    ParseResultCallback(NavMainStateView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(GeoPoint location, Poi poi) {
        owner.locationText = PluginRes.getIns()
                .getString(1, R.string.taxi_location_text)
                + poi.name;
        if ((owner.mapActivity.getState() instanceof PluginWorkerMapState) && poi.name != null
                && poi.name.length() != 0) {
            ((TextView) owner.bubbleView.findViewById(R.id.titleTV)).setText(owner.locationText);
            owner.bubbleView.findViewById(R.id.right_icon).setVisibility(View.GONE);
            PluginUtil.showBubble(owner.bubbleView, location, null);
            owner.bubblePoint = location;
            owner.getTaxiStateManager().setSelectedPoi(poi);
        }
    }

}
