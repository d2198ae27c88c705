/*
 * Runnable that redraws the download list from the adapter's current data and then updates the
 * download button's state.
 */
package com.tencent.map.ama.world;

// 下载清单Activity
// 列表数据刷新任务
class DownloadRefreshTask implements Runnable {

    final WorldMapDownloadActivity activity;

    DownloadRefreshTask(WorldMapDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
        activity.updateDownloadButton();
    }
}
