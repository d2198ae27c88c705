/*
 * Holds a list of steps that the building methods only append to. start pushes the set-wide
 * duration and interpolator plus one shared listener into every child, then posts nextStep, which
 * starts all animators of a step and tracks them in pending. Each child end removes it from
 * pending, and an empty pending advances to the next step; after the last step the set stops and
 * reports its end. cancel stops the current step; finish drives all remaining animators to their
 * final values. State changes happen under the set's lock, while child calls and notifications run
 * outside it.
 */
package com.tencent.map.model.animator;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs animators in steps: the animators of one step together, the steps one after another. The
 * set ends when its last step has ended. A duration or interpolator set on the set is given to
 * every animator in it when it starts.
 */
public class AnimatorSet extends PropertyAnimator {

    /**
     * Places animators relative to the one given to play: with it (same step) or before (the step
     * after it).
     */
    public class Builder {
        /**
         * The anchor's step is looked up again on each call, so it follows the anchor wherever it
         * is.
         */
        private final PropertyAnimator anchor;

        Builder(PropertyAnimator anchor) {
            this.anchor = anchor;
        }

        public Builder with(PropertyAnimator animator) {
            synchronized (AnimatorSet.this) {
                // stepOf appends the anchor as a new last step if it is not in any step yet.
                steps.get(stepOf(anchor)).add(animator);
            }
            return this;
        }

        /**
         * The anchor runs before animator: animator starts once the anchor's step has ended.
         */
        public Builder before(PropertyAnimator animator) {
            synchronized (AnimatorSet.this) {
                // Example: with steps [[A],[B]], play(A).before(C) puts C into step 1 beside B;
                // play(B).before(C) adds a new step 2 holding C.
                int next = stepOf(anchor) + 1;
                if (next < steps.size()) {
                    steps.get(next).add(animator);
                } else {
                    steps.add(newStep(animator));
                }
            }
            return this;
        }
    }

    private final List<List<PropertyAnimator>> steps = new ArrayList<List<PropertyAnimator>>();
    /**
     * Animators of the current step that have not ended yet; only removals from here advance the
     * set.
     */
    private final Set<PropertyAnimator> pending = new HashSet<PropertyAnimator>();
    private boolean setRunning;
    private int currentStep;
    /**
     * -1 means no set-wide duration, so children keep their own.
     */
    private long setDuration = -1;
    private Interpolator setInterpolator;
    /**
     * A separate flag, so that a null interpolator can also be pushed to the children.
     */
    private boolean interpolatorSet;

    private final AnimatorListenerAdapter childListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(PropertyAnimator child) {
            childEnded(child);
        }
    };

    public AnimatorSet() {
    }

    private static List<PropertyAnimator> newStep(PropertyAnimator animator) {
        List<PropertyAnimator> step = new ArrayList<PropertyAnimator>();
        step.add(animator);
        return step;
    }

    /**
     * Returns the first step holding the animator, or appends it as a new step.
     */
    private int stepOf(PropertyAnimator animator) {
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i).contains(animator)) {
                return i;
            }
        }
        steps.add(newStep(animator));
        return steps.size() - 1;
    }

    public synchronized Builder play(PropertyAnimator animator) {
        stepOf(animator);
        return new Builder(animator);
    }

    /**
     * Adds animator to the last step (runs with what was added last).
     */
    public synchronized AnimatorSet with(PropertyAnimator animator) {
        if (steps.isEmpty()) {
            steps.add(newStep(animator));
        } else {
            steps.get(steps.size() - 1).add(animator);
        }
        return this;
    }

    /**
     * Adds animator as a new step, after everything added so far.
     */
    public synchronized AnimatorSet then(PropertyAnimator animator) {
        steps.add(newStep(animator));
        return this;
    }

    /**
     * Each element is cast, so anything that is not a PropertyAnimator throws ClassCastException.
     */
    public synchronized void playTogether(Collection animators) {
        List<PropertyAnimator> step = new ArrayList<PropertyAnimator>();
        for (Object a : animators) {
            step.add((PropertyAnimator) a);
        }
        steps.add(step);
    }

    public synchronized void playSequentially(PropertyAnimator... animators) {
        for (PropertyAnimator a : animators) {
            steps.add(newStep(a));
        }
    }

    @Override
    public synchronized void setDuration(long duration) {
        super.setDuration(duration);
        // Keeps the value the superclass recorded, read back through getDuration.
        setDuration = getDuration();
    }

    @Override
    public synchronized void setInterpolator(Interpolator interpolator) {
        setInterpolator = interpolator;
        interpolatorSet = true;
    }

    @Override
    public synchronized boolean isRunning() {
        return setRunning;
    }

    @Override
    public void start() {
        synchronized (this) {
            for (List<PropertyAnimator> step : steps) {
                for (PropertyAnimator a : step) {
                    if (setDuration >= 0) {
                        a.setDuration(setDuration);
                    }
                    if (interpolatorSet) {
                        a.setInterpolator(setInterpolator);
                    }
                    a.addListener(childListener);
                }
            }
            setRunning = true;
            // -1 so that the first nextStep moves to step 0.
            currentStep = -1;
        }
        // The first step starts later through handler(), not inside start.
        handler().post(new Runnable() {
            public void run() {
                nextStep();
            }
        });
    }

    private void nextStep() {
        List<PropertyAnimator> step;
        synchronized (this) {
            if (!setRunning) {
                return;
            }
            currentStep++;
            if (currentStep >= steps.size()) {
                setRunning = false;
                step = null;
            } else {
                // A copy, so the children are started outside the lock from a stable list.
                step = new ArrayList<PropertyAnimator>(steps.get(currentStep));
                pending.clear();
                pending.addAll(step);
            }
        }
        if (step == null) {
            notifyEnd();
            return;
        }
        // An empty step, such as one from playTogether with an empty collection, is skipped at
        // once.
        if (step.isEmpty()) {
            nextStep();
            return;
        }
        for (PropertyAnimator a : step) {
            a.start();
        }
    }

    private void childEnded(PropertyAnimator child) {
        boolean stepDone;
        synchronized (this) {
            // Ends after cancel or finish, from animators outside the current step, or repeated
            // for the same child are ignored.
            if (!setRunning || !pending.remove(child)) {
                return;
            }
            stepDone = pending.isEmpty();
        }
        if (stepDone) {
            nextStep();
        }
    }

    @Override
    public void cancel() {
        List<PropertyAnimator> running;
        synchronized (this) {
            if (!setRunning) {
                return;
            }
            setRunning = false;
            // Only the current step's unfinished animators are cancelled; later steps never
            // started.
            running = new ArrayList<PropertyAnimator>(pending);
            pending.clear();
        }
        for (PropertyAnimator a : running) {
            a.cancel();
        }
        // Cancel is reported before end, as the listener contract describes.
        notifyCancel();
        notifyEnd();
    }

    /**
     * Brings every animator of the current and the later steps to its final value and ends.
     */
    @Override
    public void finish() {
        List<PropertyAnimator> rest = new ArrayList<PropertyAnimator>();
        synchronized (this) {
            if (!setRunning) {
                return;
            }
            setRunning = false;
            // max covers a finish that comes before the posted first step has run, while
            // currentStep is still -1.
            for (int i = Math.max(currentStep, 0); i < steps.size(); i++) {
                rest.addAll(steps.get(i));
            }
            pending.clear();
        }
        for (PropertyAnimator a : rest) {
            // Animators that have not started are started first, so finish can take them to their
            // end values; their end callbacks are ignored, because setRunning is already false.
            if (!a.isRunning()) {
                a.start();
            }
            a.finish();
        }
        notifyEnd();
    }
}
