package com.tencent.map.model.animator;

import android.animation.TypeEvaluator;

import com.tencent.map.ama.basemap.GeoPoint;

/**
 * Interpolates a map position as its pair of coordinates (latitude E6, longitude E6), each
 * linearly, rounding to whole E6 units.
 */
public class DoubleArrayEvaluator implements TypeEvaluator<GeoPoint> {

    public GeoPoint evaluate(float fraction, GeoPoint from, GeoPoint to) {
        double lat = from.getLatitudeE6() + (double) fraction * (to.getLatitudeE6() - from.getLatitudeE6());
        double lon = from.getLongitudeE6() + (double) fraction * (to.getLongitudeE6() - from.getLongitudeE6());
        return new GeoPoint((int) Math.round(lat), (int) Math.round(lon));
    }
}
