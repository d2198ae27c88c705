package com.tencent.map.model.animator;

import android.animation.TypeEvaluator;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates one property of a target from value to value over a duration. Frames run on the main
 * thread every AnimatorClock frame delay; each computes the elapsed fraction of the duration,
 * passes it through the interpolator, evaluates the value between the keyframe values and hands
 * it to the target. The last frame sets the final value exactly, then the listeners hear the end.
 */
public class PropertyAnimator {

    private static Handler handler;

    private final PropertyAnimationTarget target;
    private final int propertyType;
    private final TypeEvaluator evaluator;
    private final Object[] values;

    private long duration = 300;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private final List<AnimatorListenerAdapter> listeners = new ArrayList<AnimatorListenerAdapter>();

    private boolean running;
    private long startTime;

    private final Runnable frame = new Runnable() {
        public void run() {
            doFrame();
        }
    };

    PropertyAnimator(PropertyAnimationTarget target, int propertyType, TypeEvaluator evaluator, Object[] values) {
        this.target = target;
        this.propertyType = propertyType;
        this.evaluator = evaluator;
        this.values = values;
    }

    /** For animator sets, which animate through their children. */
    PropertyAnimator() {
        this(null, 0, null, null);
    }

    static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void setDuration(long duration) {
        this.duration = duration < 0 ? 0 : duration;
    }

    long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void addListener(AnimatorListenerAdapter listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Makes listener the only listener.
     */
    public void setListener(AnimatorListenerAdapter listener) {
        synchronized (listeners) {
            listeners.clear();
            if (listener != null) {
                listeners.add(listener);
            }
        }
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /**
     * Starts (or restarts) the animation; the first frame sets the start value.
     */
    public void start() {
        synchronized (this) {
            handler().removeCallbacks(frame);
            running = true;
            startTime = SystemClock.uptimeMillis();
        }
        handler().post(frame);
    }

    /**
     * Stops where it is; the listeners hear the cancellation, then the end.
     */
    public void cancel() {
        synchronized (this) {
            if (!running) {
                return;
            }
            running = false;
            handler().removeCallbacks(frame);
        }
        notifyCancel();
        notifyEnd();
    }

    /**
     * Jumps to the final value and ends at once.
     */
    public void finish() {
        synchronized (this) {
            if (!running) {
                return;
            }
            running = false;
            handler().removeCallbacks(frame);
        }
        apply(1f);
        notifyEnd();
    }

    private void doFrame() {
        float fraction;
        synchronized (this) {
            if (!running) {
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - startTime;
            fraction = duration <= 0 ? 1f : Math.min(1f, elapsed / (float) duration);
            if (fraction >= 1f) {
                running = false;
            }
        }
        apply(fraction);
        if (fraction >= 1f) {
            notifyEnd();
        } else {
            handler().postDelayed(frame, AnimatorClock.getFrameDelay());
        }
    }

    private void apply(float fraction) {
        if (target == null || values == null || values.length == 0) {
            return;
        }
        target.setPropertyValue(propertyType, valueAt(fraction));
    }

    /**
     * The value at an elapsed fraction: the final keyframe at 1, else the evaluator between the two
     * keyframes around the interpolated fraction.
     */
    Object valueAt(float fraction) {
        if (values.length == 1 || fraction >= 1f) {
            return values[values.length - 1];
        }
        float t = interpolator == null ? fraction : interpolator.getInterpolation(fraction);
        int segments = values.length - 1;
        float scaled = t * segments;
        int index = Math.max(0, Math.min(segments - 1, (int) Math.floor(scaled)));
        return evaluator.evaluate(scaled - index, values[index], values[index + 1]);
    }

    void notifyEnd() {
        for (AnimatorListenerAdapter l : snapshot()) {
            l.onAnimationEnd(this);
        }
    }

    void notifyCancel() {
        for (AnimatorListenerAdapter l : snapshot()) {
            l.onAnimationCancel(this);
        }
    }

    private List<AnimatorListenerAdapter> snapshot() {
        synchronized (listeners) {
            return new ArrayList<AnimatorListenerAdapter>(listeners);
        }
    }
}
