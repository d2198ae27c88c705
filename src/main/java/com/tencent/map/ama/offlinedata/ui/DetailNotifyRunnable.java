/*
 * Redraws the detail screen through updateViews, then shows a short toast with the notify message,
 * so the toast appears after the views are updated.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.widget.Toast;

import com.tencent.qrom.map.R;

/**
 * 地图管家二级界面Notify
 */
class DetailNotifyRunnable implements Runnable {
    final OfflineDataDetailActivity activity;

    DetailNotifyRunnable(OfflineDataDetailActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void run() {
        activity.updateViews();
        Toast.makeText(activity.getBaseContext(), activity.getString(R.string.offline_detail_notify_msg),
                Toast.LENGTH_SHORT).show();
    }
}
