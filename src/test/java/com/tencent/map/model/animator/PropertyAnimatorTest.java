/*
 * Runs a property animator and an ordered animator set on Robolectric's main looper, moving its
 * clock forward by hand so values can be checked at chosen times. A Recorder target keeps the last
 * value for each property, and an Events listener logs end and cancel callbacks as strings. Each
 * test first sets a 10 ms frame interval, so time steps line up with frames.
 */
package com.tencent.map.model.animator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Animators step their target's property over time on the main thread's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PropertyAnimatorTest {

    /** Records every value it is given, per property. */
    static class Recorder implements PropertyAnimationTarget {
        final List<String> log = new ArrayList<String>();
        /**
         * NaN means the property was never set; the set test uses this to show its second step had
         * not started.
         */
        double last1 = Double.NaN;
        double last2 = Double.NaN;

        public void setPropertyValue(int type, Object value) {
            // Any boxed number is accepted; type 1 goes to last1 and every other type goes to
            // last2.
            double v = ((Number) value).doubleValue();
            if (type == 1) {
                last1 = v;
            } else {
                last2 = v;
            }
            log.add(type + "=" + v);
        }
    }

    static class Events extends AnimatorListenerAdapter {
        final List<String> seen = new ArrayList<String>();

        @Override
        public void onAnimationEnd(PropertyAnimator animator) {
            seen.add("end");
        }

        @Override
        public void onAnimationCancel(PropertyAnimator animator) {
            seen.add("cancel");
        }
    }

    private static void advance(long ms) {
        // Moves the main looper's clock forward by ms and runs each task that falls due;
        // advance(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void interpolatesOverTheDurationAndEndsOnTheFinalValue() {
        AnimatorClock.setFrameInterval(10);
        Recorder target = new Recorder();
        Events events = new Events();
        PropertyAnimator a = AnimatorFactory.ofDouble(target, 1, new double[] {10, 20});
        a.setDuration(200);
        a.setInterpolator(new LinearInterpolator());
        a.addListener(events);
        a.start();
        advance(0);
        assertEquals(10, target.last1, 1e-9);
        // Halfway through 200 ms on a linear curve gives 10 + 0.5 * 10 = 15; the 0.6 tolerance
        // allows one 10 ms frame of lag, worth 0.5.
        advance(100);
        assertEquals(15, target.last1, 0.6);
        assertTrue(a.isRunning());
        assertTrue(events.seen.isEmpty());
        // At 250 ms the 200 ms duration is past, so the value is exactly 20 and end fires once,
        // with no cancel.
        advance(150);
        assertEquals(20, target.last1, 0);
        assertFalse(a.isRunning());
        assertEquals("[end]", events.seen.toString());
    }

    @Test
    public void setRunsStepsInOrderAndCancelEndsIt() {
        AnimatorClock.setFrameInterval(10);
        Recorder target = new Recorder();
        PropertyAnimator first = AnimatorFactory.ofDouble(target, 1, new double[] {0, 1});
        PropertyAnimator second = AnimatorFactory.ofDouble(target, 2, new double[] {5, 6});
        AnimatorSet set = new AnimatorSet();
        set.play(first).before(second);
        set.setDuration(100);
        Events events = new Events();
        set.addListener(events);
        set.start();
        advance(50);
        assertTrue(Double.isNaN(target.last2));
        advance(100);
        assertEquals(1, target.last1, 0);
        assertTrue(second.isRunning());
        // Cancelling the set also stops its running child; the set's listener hears cancel before
        // end, and later time changes nothing.
        set.cancel();
        assertFalse(set.isRunning());
        assertFalse(second.isRunning());
        assertEquals("[cancel, end]", events.seen.toString());
        double stopped = target.last2;
        advance(200);
        assertEquals(stopped, target.last2, 0);
    }
}
