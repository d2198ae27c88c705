/*
 * Click listener on a download list item that opens the country map only when the item's status is
 * 5; clicks on items in any other status are ignored.
 */
package com.tencent.map.ama.world;

import android.view.View;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;

// 下载列表的任务项点击监听器
class DownloadItemClickListener implements View.OnClickListener {

    final WorldMapDownloadActivity.DownloadAdapter adapter;
    final OfflineDataItem item;

    DownloadItemClickListener(WorldMapDownloadActivity.DownloadAdapter adapter, OfflineDataItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.getStatus() == 5) {
            adapter.activity.openCountryMap(item);
        }
    }
}
