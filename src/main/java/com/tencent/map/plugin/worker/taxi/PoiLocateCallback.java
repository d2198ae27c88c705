/*
 * Receives the result of a PositionParser lookup and stores the returned Poi, with its point
 * replaced by the looked-up point, as the selected Poi of a shared TaxiStateManager.
 */
package com.tencent.map.plugin.worker.taxi;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.plugin.util.PositionParser;

class PoiLocateCallback implements PositionParser.Callback {

    final TaxiStateManager state;

    PoiLocateCallback(TaxiStateManager s) {
        state = s;
    }

    @Override
    public void onResult(GeoPoint point, Poi poi) {
        state.selectedPoi = poi;
        state.selectedPoi.point = point;
    }
}
