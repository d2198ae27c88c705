package com.tencent.map.model.animator;

/**
 * Something whose properties a PropertyAnimator drives: each frame hands the current value of the
 * animated property (identified by the target's own property numbers) to setPropertyValue.
 */
public interface PropertyAnimationTarget {
    void setPropertyValue(int propertyType, Object value);
}
