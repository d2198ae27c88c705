package com.tencent.map.model.animator;

/**
 * Receives an animator's end (after it ran out, was finished early or was cancelled) and its
 * cancellation (followed by the end). Override what is needed.
 */
public abstract class AnimatorListenerAdapter {

    public void onAnimationEnd(PropertyAnimator animator) {
    }

    public void onAnimationCancel(PropertyAnimator animator) {
    }
}
