package com.tencent.map.ama.overlay.point;

import com.tencent.map.app.MapView;
import com.tencent.map.gl.GLItemizedOverlay;

/**
 * Base of overlays that mark single points on the map. The held point's overlay, the one that
 * MapView.clearOverlays keeps, is ama.poioverlay.PoiOverlay.
 */
public abstract class PointOverlay extends GLItemizedOverlay {

    public PointOverlay(MapView mapView) {
        super(mapView);
    }
}
