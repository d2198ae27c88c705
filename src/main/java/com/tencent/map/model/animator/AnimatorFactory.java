/*
 * Builds PropertyAnimators by boxing primitive keyframes into an Object array, kept in order, and
 * pairing it with an evaluator: a rounding integer one, a linear double one, or one the caller
 * supplies.
 */
package com.tencent.map.model.animator;

import android.animation.TypeEvaluator;

/**
 * Builds property animators over keyframe values.
 */
public class AnimatorFactory {

    private static final TypeEvaluator<Number> INT_EVALUATOR = new TypeEvaluator<Number>() {
        public Number evaluate(float fraction, Number from, Number to) {
            // Linear blend, then rounding: from 0 to 10 at fraction 0.25 gives 2.5, which rounds
            // to 3.
            return Integer.valueOf(Math.round(from.intValue() + fraction * (to.intValue() - from.intValue())));
        }
    };

    private static final TypeEvaluator<Number> DOUBLE_EVALUATOR = new TypeEvaluator<Number>() {
        public Number evaluate(float fraction, Number from, Number to) {
            // Linear blend without rounding: from 0 to 10 at 0.25 gives 2.5.
            return Double.valueOf(from.doubleValue() + fraction * (to.doubleValue() - from.doubleValue()));
        }
    };

    public static PropertyAnimator ofInt(PropertyAnimationTarget target, int propertyType, int[] values) {
        Object[] boxed = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = Integer.valueOf(values[i]);
        }
        return new PropertyAnimator(target, propertyType, INT_EVALUATOR, boxed);
    }

    public static PropertyAnimator ofDouble(PropertyAnimationTarget target, int propertyType, double[] values) {
        Object[] boxed = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = Double.valueOf(values[i]);
        }
        return new PropertyAnimator(target, propertyType, DOUBLE_EVALUATOR, boxed);
    }

    /**
     * The evaluator and values go through unchanged; values must fit what the evaluator expects.
     */
    public static PropertyAnimator ofObject(PropertyAnimationTarget target, int propertyType, TypeEvaluator evaluator,
                                            Object[] values) {
        return new PropertyAnimator(target, propertyType, evaluator, values);
    }
}
