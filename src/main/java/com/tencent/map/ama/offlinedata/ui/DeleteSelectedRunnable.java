/*
 * Runs over a list passed in directly, setting each item's curSize to 0 and then passing it to
 * startDownload on the shared manager.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;

import java.util.List;

/**
 * 删除地图数据
 */
class DeleteSelectedRunnable implements Runnable {
    final List items;
    final OfflineDataDownloadActivity activity;

    DeleteSelectedRunnable(OfflineDataDownloadActivity aActivity, List aItems) {
        activity = aActivity;
        items = aItems;
    }

    @Override
    public void run() {
        for (Object item : items) {
            // Every entry must be an OfflineDataItem. Any other entry throws ClassCastException,
            // and the remaining items are never processed.
            OfflineDataItem offlineItem = (OfflineDataItem) item;
            offlineItem.curSize = 0;
            OfflineDataManager.getInstance().startDownload(offlineItem);
        }
    }
}
