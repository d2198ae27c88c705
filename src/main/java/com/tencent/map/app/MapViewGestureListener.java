package com.tencent.map.app;

import android.graphics.PointF;

import com.tencent.map.ama.core.engine.NoOpGestureListener;

class MapViewGestureListener extends NoOpGestureListener {
    final MapView mapView;

    MapViewGestureListener(MapView mapView) {
        this.mapView = mapView;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onDoubleTap(float f, float f2) {
        MapView.fireSpecialEventWithData(this.mapView, 1, new PointF(f, f2));
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onDoubleTapUp() {
        MapView.fireSpecialEvent(this.mapView, 9);
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onFling(float f, float f2) {
        MapView.fireSpecialEvent(this.mapView, 16);
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onLongPress(float f, float f2) {
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onLongPressEnd() {
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onPinch(PointF pointF, PointF pointF2, float f) {
        MapView.fireSpecialEvent(this.mapView, 7);
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onPress(float f, float f2) {
        MapView.fireSpecialEvent(this.mapView, 16);
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onScale(float f) {
        if (f > 0.0f) {
            MapView.fireSpecialEventWithData(this.mapView, 13, null);
            return false;
        }
        MapView.fireSpecialEventWithData(this.mapView, 14, null);
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onScroll(float f, float f2) {
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onSingleTap(float f, float f2) {
        MapView.fireSpecialEvent(this.mapView, 12);
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onSingleTapConfirmed() {
        MapView.fireSpecialEvent(this.mapView, 16);
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onSwipe(float f, float f2) {
        MapView.fireSpecialEvent(this.mapView, 15);
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onTouchDown(float f, float f2) {
        MapView.fireSpecialEvent(this.mapView, 8);
        MapView.fireSpecialEvent(this.mapView, 10);
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onTouchUp(float f, float f2) {
        MapView.fireSpecialEvent(this.mapView, 12);
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onTwoPointerMove(PointF pointF, PointF pointF2, double d, double d2) {
        if (d2 > d) {
            MapView.fireSpecialEvent(this.mapView, 10);
            return false;
        }
        MapView.fireSpecialEvent(this.mapView, 9);
        return false;
    }

    @Override // com.tencent.map.ama.core.engine.NoOpGestureListener
    public boolean onTouchMove(float f, float f2) {
        return MapView.fireTap(this.mapView, f, f2);
    }
}
