package com.tencent.map.plugin.worker.groupbuy;

import android.view.MotionEvent;
import android.view.View;

/**
 * Installed on the detail content view. host is stored but never read.
 */
class TouchBlockListener implements View.OnTouchListener {
    final GroupBuyDetailState host;

    TouchBlockListener(GroupBuyDetailState host) {
        this.host = host;
    }

    // consumes every touch so it does not reach the views underneath
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
