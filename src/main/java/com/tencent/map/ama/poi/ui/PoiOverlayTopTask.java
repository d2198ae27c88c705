/*
 * Runs from the map view's queue. It clears overlay focus with a null argument, raises this result
 * overlay, then lifts the location layer back above it.
 */
package com.tencent.map.ama.poi.ui;

/**
 * 
 * 把本图层推到最上层。（要把图层上所有焦点先清除。）
 */
class PoiOverlayTopTask implements Runnable {
    final PoiResultOverlay overlay;

    PoiOverlayTopTask(PoiResultOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.mMapView.clearOverlayFocus(null);
        overlay.mMapView.bringOverlayToTop(overlay);

        // 让定位图层永远在最上面
        overlay.mMapView.bringLocationOverlayToTop();
    }

};
