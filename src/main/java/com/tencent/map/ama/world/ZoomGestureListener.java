/*
 * Gesture listener that estimates the scale level a gesture will reach and refreshes the owner's
 * POI overlay for that level before the map finishes zooming. Each handler still returns whatever
 * the no-op base class returns.
 */
package com.tencent.map.ama.world;

import android.graphics.PointF;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.core.engine.NoOpGestureListener;

// 地图放大缩小手势监听器
class ZoomGestureListener extends NoOpGestureListener {

    // 父对象
    final MapStateWorldMap owner;

    ZoomGestureListener(MapStateWorldMap owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouchUp(float x, float y) {
        return super.onTouchUp(x, y);
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return super.onSingleTap(x, y);
    }

    @Override
    public boolean onTouchDown(float x, float y) {
        //预估增加一个level
        int level = MapActivity.tencentMap.getCurScaleLevel() + 1;
        // Touch-down is estimated as one level in, for example level 12 refreshes the overlay for
        // 13, even when the touch turns out not to zoom.
        owner.refreshPoiOverlayAt(level);
        return super.onTouchDown(x, y);
    }

    @Override
    public boolean onTwoPointerMove(PointF lastPoint1, PointF lastPoint2,
                                    double lastDistance, double curDistance) {
        // The pinch ratio scales the current scale: fingers moving from 100 to 150 pixels apart
        // give 1.5, and scale times 1.5 is turned into a level. A lastDistance of 0 gives an
        // infinite or NaN ratio.
        float ratio = (float) (curDistance / lastDistance);
        float scale = MapActivity.tencentMap.getScale();
        int level = owner.mMapActivity.mapView.getMapController().calScaleLevelFromScale(scale * ratio);
        owner.refreshPoiOverlayAt(level);
        return super.onTwoPointerMove(lastPoint1, lastPoint2, lastDistance, curDistance);
    }

    @Override
    public boolean onDoubleTapUp() {
        //预估减少一个level
        int level = MapActivity.tencentMap.getCurScaleLevel() - 1;
        // A double-tap-up is estimated as one level out, for example 12 refreshes the overlay for
        // 11.
        owner.refreshPoiOverlayAt(level);
        return super.onDoubleTapUp();
    }
}
