package com.tencent.map.model.animator;

import android.animation.TypeEvaluator;

import com.tencent.map.ama.basemap.DoublePoint;

/**
 * Linear interpolation between two DoublePoints (for example x/y scale factors).
 */
public class DoublePointEvaluator implements TypeEvaluator<DoublePoint> {

    public DoublePoint evaluate(float fraction, DoublePoint from, DoublePoint to) {
        return new DoublePoint(from.x + fraction * (to.x - from.x), from.y + fraction * (to.y - from.y));
    }
}
