/*
 * Touch listener for the scrolling content that hides the soft keyboard from whichever view has
 * focus, then returns false so the touch still reaches the scroll view.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideListener implements View.OnTouchListener {
    final OtherFeedbackView feedbackView;

    KeyboardHideListener(OtherFeedbackView feedbackView) {
        this.feedbackView = feedbackView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Both checks are needed, because without an input method manager or a focused view there
        // is no window token to pass.
        if (feedbackView.getFeedbackManager().getImm() != null && feedbackView.mapActivity.getCurrentFocus() != null) {
            feedbackView.getFeedbackManager().getImm()
                    .hideSoftInputFromWindow(
                            feedbackView.mapActivity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

}
