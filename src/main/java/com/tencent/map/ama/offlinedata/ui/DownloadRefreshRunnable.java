/*
 * Finishes the download screen's loading. When showManager is set, it loads the current city,
 * switches to the manager tab and posts an empty search before dismissing the progress dialog.
 * After the dismiss, it handles the launch intent.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.qrom.map.R;

/**
 * 城市地图下载界面Refresh
 */
class DownloadRefreshRunnable implements Runnable {
    final OfflineDataDownloadActivity activity;
    final boolean showManager;

    DownloadRefreshRunnable(OfflineDataDownloadActivity aActivity, boolean aShowManager) {
        activity = aActivity;
        showManager = aShowManager;
    }

    @Override
    public void run() {
        if (showManager) {
            activity.loadCurrentCity();
            activity.ignoreNextTabChange = true;
            activity.onCheckedChanged(activity.tabGroup, R.id.manager_tv);
            activity.postSearch("");
        }
        activity.progressDialog.dismiss();
        if (showManager) {
            activity.handleLaunchIntent();
        }
    }
}
