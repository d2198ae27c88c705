/*
 * Background job started by DeleteAllConfirmListener. It walks the listener's item list in order,
 * setting each item's curSize to 0 and then passing it to startDownload on the shared manager.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;

/**
 * 删除下载列表
 */
class DeleteListRunnable implements Runnable {
    final DeleteAllConfirmListener owner;

    DeleteListRunnable(DeleteAllConfirmListener aOwner) {
        owner = aOwner;
    }

    @Override
    public void run() {
        for (Object item : owner.items) {
            OfflineDataItem offlineItem = (OfflineDataItem) item;
            offlineItem.curSize = 0;
            OfflineDataManager.getInstance().startDownload(offlineItem);
        }
    }
}
