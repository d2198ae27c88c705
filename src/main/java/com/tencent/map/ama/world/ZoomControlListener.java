/*
 * Zoom control listener that refreshes the owner's POI overlay on every scale change and again
 * when zooming ends; the start of a zoom is ignored.
 */
package com.tencent.map.ama.world;

import com.tencent.map.app.ZoomControl;

// 地图放大缩小控件监听器
class ZoomControlListener implements ZoomControl.ZoomListener {

    final MapStateWorldMap owner;

    ZoomControlListener(MapStateWorldMap owner) {
        this.owner = owner;
    }

    @Override
    public void onZoomChanged(float curScale) {
        owner.refreshPoiOverlay();
    }

    @Override
    public void onZoomStart() {

    }

    @Override
    public void onZoomEnd() {
        owner.refreshPoiOverlay();
    }
}
