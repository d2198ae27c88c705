/*
 * Drives a fling as a map action over a fixed duration, writing per-axis offsets into coords from
 * the start velocity through Easing.interpolate. isOneShot both advances the animation and reports
 * completion. Once the elapsed time passes the duration, it returns true and clears the handler's
 * scrolling flag, which release also clears.
 */
package com.tencent.map.ama.core.engine;

import android.graphics.PointF;

import com.tencent.map.ama.core.MapAction;
import com.tencent.map.ama.street.animation.Easing;

class ScrollAnimation extends MapAction {

    final long startTime;
    final long duration;
    final PointF velocity;
    final MapGestureHandler handler;

    ScrollAnimation(MapGestureHandler handler, int num, double args[], long startTime, long duration, PointF velocity) {
        super(num, args);
        this.handler = handler;
        this.startTime = startTime;
        this.duration = duration;
        this.velocity = velocity;
    }

    public void release() {
        handler.scrolling = false;
    }

    public boolean isOneShot() {
        long timeDiff = System.currentTimeMillis() - startTime;

        boolean completed = false;
        // The comparison is strict, so a step landing exactly on the duration still computes
        // offsets.
        if (timeDiff > duration) {
            handler.scrolling = false;
            completed = true;
        } else {
            // An axis with zero velocity is not written, so it keeps whatever coords already held
            // for that axis.
            if (velocity.x != 0) {
                double offsetX = Easing.interpolate(timeDiff, velocity.x, -velocity.x, duration);
                coords[0] = offsetX;
            }
            if (velocity.y != 0) {
                double offsetX = Easing.interpolate(timeDiff, velocity.y, -velocity.y, duration);
                coords[1] = offsetX;
            }
        }
        return completed;
    }
}
