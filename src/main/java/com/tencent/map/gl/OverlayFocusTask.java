/*
 * Runnable that, on the map view of the given itemized overlay, calls clearOverlayFocus with the
 * focused overlay and raises it to the top, then raises the location overlay last so it stays
 * above.
 */
package com.tencent.map.gl;

class OverlayFocusTask implements Runnable {
    final GLItemizedOverlay overlay;
    final GLOverlay focusedOverlay;

    OverlayFocusTask(GLItemizedOverlay overlay, GLOverlay glOverlay) {
        this.overlay = overlay;
        this.focusedOverlay = glOverlay;
    }

    @Override
    public void run() {
        this.overlay.mMapView.clearOverlayFocus(this.focusedOverlay);
        this.overlay.mMapView.bringOverlayToTop(this.focusedOverlay);
        this.overlay.mMapView.bringLocationOverlayToTop();
    }
}
