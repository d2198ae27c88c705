/*
 * On any touch it clears focus from the location input field and hides the input, returning false
 * so the touched view still handles the event.
 */
package com.tencent.map.common.view;

import android.view.MotionEvent;
import android.view.View;

class InputFocusTouchListener implements View.OnTouchListener{
    final LocationInputView inputView;

    InputFocusTouchListener(LocationInputView view) {
        this.inputView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.inputView.inputView.clearFocus();
        this.inputView.hideInput();
        return false;
    }
}
