/*
 * Handles the "remind later" button of the offline-data prompt: it moves the next reminder time
 * forward, then closes the dialog.
 */
package com.tencent.map.app;

import android.view.View;

import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.ConfirmDialog;

class OfflineNotifyClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final MapActivity activity;

    OfflineNotifyClickListener(MapActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // postpone the next reminder by one week
        Settings.getInstance().put("OFFLINE_CURRENT_CITY_NOTIFY_TIME", System.currentTimeMillis() + 604800000L);
        this.dialog.dismiss();
    }
}
