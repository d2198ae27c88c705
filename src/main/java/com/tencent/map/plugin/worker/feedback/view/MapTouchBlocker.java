package com.tencent.map.plugin.worker.feedback.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true from onTouch also stops the attached view's own click handling from running.
 */
class MapTouchBlocker
    implements android.view.View.OnTouchListener
{

    MapTouchBlocker(SelectPointFeedbackView feedbackView)
    {
        owner = feedbackView;
    }

    // Consumes every touch so it does not reach the views underneath.
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return true;
    }

    final SelectPointFeedbackView owner;
}
