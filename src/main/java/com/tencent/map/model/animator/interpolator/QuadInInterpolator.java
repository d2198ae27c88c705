package com.tencent.map.model.animator.interpolator;

import android.view.animation.Interpolator;

/**
 * Quadratic ease-in: starts slowly and speeds up (t squared).
 */
public class QuadInInterpolator implements Interpolator {

    public float getInterpolation(float t) {
        return t * t;
    }
}
