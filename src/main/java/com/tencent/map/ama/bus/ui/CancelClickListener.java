/*
 * Dismisses the progress dialog, calls cancel on the service with id 13 and then finishes the
 * activity, in that order.
 */
package com.tencent.map.ama.bus.ui;

import android.view.View;

import com.tencent.map.service.MapService;

class CancelClickListener implements View.OnClickListener {
    final BusLinesActivity activity;

    CancelClickListener(BusLinesActivity busLinesActivity) {
        this.activity = busLinesActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.progressDialog.dismiss();
        MapService.getService(13).cancel();
        this.activity.finish();
    }
}
