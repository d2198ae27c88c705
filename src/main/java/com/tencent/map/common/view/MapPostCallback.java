/*
 * On a range change, posts a DelayedRefresh to the map overlay's handler, so the refresh runs
 * later on that handler's thread.
 */
package com.tencent.map.common.view;

import com.tencent.map.ama.basemap.RangeChangeListener;

class MapPostCallback implements RangeChangeListener {
    final MapOverlay mapView;

    MapPostCallback(MapOverlay mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onRangeChanged() {
        this.mapView.handler.post(new DelayedRefresh(this));
    }
}
