/*
 * Receives the place name found for a map point, stores it as the owner's location text, and shows
 * it in a bubble at that point. The result is dropped if the map is no longer in the plugin worker
 * state.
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

class PoiResultCallback implements PositionParser.Callback {
    final NavMainStateView owner;

    PoiResultCallback(NavMainStateView navMainStateView) {
        this.owner = navMainStateView;
    }

    @Override
    public void onResult(GeoPoint begPoint, Poi poi) {
        // Results that arrive after the map has left the plugin state are ignored, so no bubble
        // appears over another screen.
        if (this.owner.mapActivity.getState() instanceof PluginWorkerMapState) {
            this.owner.locationText = PluginRes.getIns().getString(1, R.string.taxi_location_text) + poi.name;
            // A place with no name produces only a warning toast. locationText has already been
            // assigned by this point.
            if (poi.name == null || poi.name.length() == 0) {
                this.owner.getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_voice_warning));
                return;
            }
            View bubbleView = PluginRes.getIns().getInflater(1, R.layout.taxi_popup_bubble);
            ((TextView) bubbleView.findViewById(R.id.titleTV)).setText(this.owner.locationText);
            bubbleView.findViewById(R.id.right_icon).setVisibility(View.GONE);
            PluginUtil.showBubble(bubbleView, begPoint, null);
            // The bubble position is kept so the owner knows where the bubble is shown.
            this.owner.bubblePoint = begPoint;
        }
    }
}
