/*
 * Touch listener on a download list item that, when the finger lifts, picks one action from the
 * item's status: 2 cancels the task, 3 retries, 0 or 6 or an available new version starts it
 * again, and 5 opens the map.
 */
package com.tencent.map.ama.world;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;

// 下载清单Activity
// 列表项上的触碰点击监听器
class DownloadItemTouchListener implements View.OnTouchListener {

    final WorldMapDownloadActivity.DownloadAdapter adapter;
    final OfflineDataItem item;

    DownloadItemTouchListener(WorldMapDownloadActivity.DownloadAdapter adapter, OfflineDataItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The branches are tested in order, so a status 2 or 3 item with a new version still
            // cancels or retries, while a status 5 item with a new version restarts instead of
            // opening.
            if (item.getStatus() == 2) {
                // 停止下载
                adapter.activity.cancelTask(item);
            } else if (item.getStatus() == 3) {
                // 重试
                adapter.activity.onTaskRetry(item);
            } else if (item.getStatus() == 0 || item.getStatus() == 6 || item.getHasNewVersion()) {
                // 重新开始下载
                adapter.activity.onTaskClick(item);
            } else if (item.getStatus() == 5) {
                // 打开地图
                adapter.activity.openCountryMap(item);
            }
        }
        // Every event is consumed, whatever the status.
        return true;
    }
}
