package com.tencent.map.ama.overlay.point;

import com.tencent.map.app.MapView;
import com.tencent.map.gl.GLItemizedOverlay;

/**
 * Base of overlays that mark single points on the map. MapView.clearOverlays keeps overlays of
 * this class (emptied unless the selection is kept) instead of dropping them.
 */
public abstract class PointOverlay extends GLItemizedOverlay {

    public PointOverlay(MapView mapView) {
        super(mapView);
    }
}
