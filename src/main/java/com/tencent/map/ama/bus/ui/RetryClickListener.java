/*
 * Handles the click by returning through finishToBackActivity; no request is made again here.
 */
package com.tencent.map.ama.bus.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BusLinesActivity activity;

    RetryClickListener(BusLinesActivity busLinesActivity) {
        this.activity = busLinesActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishToBackActivity();
    }
}
