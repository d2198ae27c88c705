/*
 * Refreshes both list adapters of the download activity only while neither list reports a touch in
 * progress. If either is being touched, the refresh is skipped and not retried here.
 */
package com.tencent.map.ama.offlinedata.ui;

/**
 * 地图管家界面更新item
 */
class AdapterRefreshRunnable implements Runnable {
    final OfflineDataDownloadActivity activity;

    AdapterRefreshRunnable(OfflineDataDownloadActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void run() {
        if (!activity.managerAdapter.getTouching() && !activity.downloadAdapter.isTouching()) {
            activity.managerAdapter.notifyDataSetChanged();
            activity.downloadAdapter.notifyDataSetChanged();
        }
    }
}
