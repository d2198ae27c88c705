/*
 * Cancel listener that defers the current-city download notice by storing now plus 7 days, which
 * OfflineCityCheckTask compares with the clock.
 */
package com.tencent.map.app;

import android.content.DialogInterface;

import com.tencent.map.ama.util.Settings;

class OfflineNotifyCancelListener implements DialogInterface.OnCancelListener {
    final MapActivity mActivity;
    
    OfflineNotifyCancelListener(MapActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 一周内不再提示
        Settings.getInstance().put("OFFLINE_CURRENT_CITY_NOTIFY_TIME", System.currentTimeMillis() + 7 * 86400000L);
    }
}
