package com.tencent.map.ama.poi.ui;

/**
 * Posted after a center-overlay item is focused. It lifts the enclosing PoiResultOverlay, because the
 * inner overlay is drawn by it, and then puts the location layer back on top.
 */
class CenterOverlayTopTask implements Runnable {
    final PoiResultOverlay.CenterOverlay innerOverlay;

    CenterOverlayTopTask(PoiResultOverlay.CenterOverlay overlay) {
        this.innerOverlay = overlay;
    }

    @Override
    public void run() {
        // 焦点点击在自己的中心点。自己放到最上层
        innerOverlay.mMapView.clearOverlayFocus(innerOverlay.outer);
        innerOverlay.mMapView.bringOverlayToTop(innerOverlay.outer);

        // 让定位图层永远在最上面
        innerOverlay.mMapView.bringLocationOverlayToTop();
    }
}
;
