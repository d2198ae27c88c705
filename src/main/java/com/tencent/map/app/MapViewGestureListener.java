/*
 * Translates map-engine gesture callbacks into special events on the owning MapView through its
 * static fire helpers. Every handler returns false, so the gesture is not reported as consumed,
 * except onTouchMove, which returns whatever fireTap reports. Long press, long-press end and
 * scroll fire nothing.
 */
package com.tencent.map.app;

import android.graphics.PointF;

import com.tencent.map.ama.core.engine.NoOpGestureListener;

class MapViewGestureListener extends NoOpGestureListener {
    final MapView mapView;

    MapViewGestureListener(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        // Double tap is the only handler that passes its touch point with the event; the scale
        // handlers pass null data.
        MapView.fireSpecialEventWithData(this.mapView, 1, new PointF(x, y));
        return false;
    }

    @Override
    public boolean onDoubleTapUp() {
        MapView.fireSpecialEvent(this.mapView, 9);
        return false;
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        // Fling, press and confirmed single tap all fire the same event code, 16.
        MapView.fireSpecialEvent(this.mapView, 16);
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean onLongPressEnd() {
        return false;
    }

    @Override
    public boolean onPinch(PointF center, PointF deltaSpan, float deltaAngle) {
        MapView.fireSpecialEvent(this.mapView, 7);
        return false;
    }

    @Override
    public boolean onPress(float x, float y) {
        MapView.fireSpecialEvent(this.mapView, 16);
        return false;
    }

    @Override
    public boolean onScale(float deltaScale) {
        // The sign picks the event: a positive delta fires 13, and zero or a negative delta fires
        // 14.
        if (deltaScale > 0.0f) {
            MapView.fireSpecialEventWithData(this.mapView, 13, null);
            return false;
        }
        MapView.fireSpecialEventWithData(this.mapView, 14, null);
        return false;
    }

    @Override
    public boolean onScroll(float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        // Single tap fires the same code as touch up, 12.
        MapView.fireSpecialEvent(this.mapView, 12);
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed() {
        MapView.fireSpecialEvent(this.mapView, 16);
        return false;
    }

    @Override
    public boolean onSwipe(float deltaX, float deltaY) {
        MapView.fireSpecialEvent(this.mapView, 15);
        return false;
    }

    @Override
    public boolean onTouchDown(float x, float y) {
        // Touch down fires two events, 8 and then 10, in this fixed order.
        MapView.fireSpecialEvent(this.mapView, 8);
        MapView.fireSpecialEvent(this.mapView, 10);
        return false;
    }

    @Override
    public boolean onTouchUp(float x, float y) {
        MapView.fireSpecialEvent(this.mapView, 12);
        return false;
    }

    @Override
    public boolean onTwoPointerMove(PointF pointer1, PointF pointer2, double startAngle, double endAngle) {
        // Rotation direction picks the event: from 30 to 45 degrees fires 10, while equal or
        // decreasing angles fire 9.
        if (endAngle > startAngle) {
            MapView.fireSpecialEvent(this.mapView, 10);
            return false;
        }
        MapView.fireSpecialEvent(this.mapView, 9);
        return false;
    }

    @Override
    public boolean onTouchMove(float x, float y) {
        return MapView.fireTap(this.mapView, x, y);
    }
}
