/*
 * Touch listener on the suggestion list that drops focus from the search input and hides the
 * keyboard; returning false lets the list still handle the touch.
 */
package com.tencent.map.ama.discovery.circum.ui;

import android.view.MotionEvent;
import android.view.View;

class KeyboardHideTouchListener implements View.OnTouchListener {
    final CircumSearchActivity activity;

    KeyboardHideTouchListener(CircumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.searchInput.clearFocus();
        activity.hideKeyboard();
        return false;
    }
}
