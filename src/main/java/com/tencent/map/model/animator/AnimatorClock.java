package com.tencent.map.model.animator;

/**
 * The animators' frame clock: how many milliseconds pass between two animation frames. The map
 * renderer sets it to its own frame interval; navigation may slow it down for a while.
 */
public class AnimatorClock {

    private static volatile long frameInterval = 16;

    public static long getFrameInterval() {
        return frameInterval;
    }

    public static void setFrameInterval(long interval) {
        frameInterval = interval > 0 ? interval : 1;
    }

    /**
     * The wait between two frames of a running animator.
     */
    public static long getFrameDelay() {
        return frameInterval;
    }
}
