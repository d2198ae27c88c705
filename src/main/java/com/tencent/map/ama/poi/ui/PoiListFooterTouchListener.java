/*
 * Shows pressed feedback on the footer and, when the finger lifts, moves the list activity to the
 * previous page; a cancelled gesture only clears the pressed state.
 */
package com.tencent.map.ama.poi.ui;

import android.view.MotionEvent;
import android.view.View;

class PoiListFooterTouchListener implements View.OnTouchListener {

    private final PoiListActivity activity;

    PoiListFooterTouchListener(PoiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
        } else if (action == MotionEvent.ACTION_UP) {
            v.setPressed(false);
            activity.goPrevPage();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            v.setPressed(false);
        }
        // Returning true consumes every event, so the view keeps receiving the gesture until
        // release.
        return true;
    }
}
