/*
 * Attached to the order bottom panel. Returning true consumes every touch there so it does not
 * fall through to other views.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截触摸事件
 */
class TouchConsumeListener implements View.OnTouchListener {
    final VoiceOrderState state;

    TouchConsumeListener(VoiceOrderState state) {
        this.state = state;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
