package com.tencent.map.plugin.worker.feedback.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideListener implements View.OnTouchListener {
    final OtherFeedbackView outer;

    KeyboardHideListener(OtherFeedbackView outer) {
        this.outer = outer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (outer.getFeedbackManager().getImm() != null && outer.mapActivity.getCurrentFocus() != null) {
            outer.getFeedbackManager().getImm()
                    .hideSoftInputFromWindow(
                            outer.mapActivity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returns false so the scroll view still handles the touch and scrolls.
        return false;
    }

}
