/*
 * A ScrollView that leaves touch events unconsumed while it sits at the top and the finger moves
 * down, and records in a flag, read through isScrollable, whether it took the last event.
 * onTouchEvent feeds each event into a VelocityTracker, which it obtains lazily and recycles on up
 * or cancel.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ScrollView;

public class QScrollView extends ScrollView {
    protected VelocityTracker velocityTracker;
    private boolean scrollable = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean doEvent = false;
        trackMotion(ev);
        // Velocity is in pixels per second. A positive y value means the finger is moving down the
        // screen.
        velocityTracker.computeCurrentVelocity(1000);
        int yVelocity = (int) velocityTracker.getYVelocity();
        // at the top and moving down: the event is not consumed
        if (getScrollY() == 0 && yVelocity > 0) {
            scrollable = false;
            return doEvent;
        }
        scrollable = true;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                break;
            default:
                break;
        }

        // An IllegalArgumentException from the superclass is printed, and the event still counts
        // as consumed.
        try {
            super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        doEvent = true;
        return doEvent;
    }

    /**
     * Reuses one tracker across a gesture so the velocity covers every movement since the first
     * event.
     */
    private void trackMotion(MotionEvent e) {
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private void releaseTracker() {
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public QScrollView(Context context) {
        super(context);
    }

    public QScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
