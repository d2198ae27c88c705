/*
 * Sets the manager's selected task to the first item reported with status 2. When there is none,
 * it clears the selection and, if a data source exists, asks it to cancel progress with preInstall
 * true.
 */
package com.tencent.map.ama.offlinedata.download;

import java.util.List;

/**
 * 加载第一个正在下载的item
 */
class LoadFirstItemTask implements Runnable {
    final OfflineDataManager manager;

    LoadFirstItemTask(final OfflineDataManager manager) {
        this.manager = manager;
    }

    public void run() {
        // 加载第一个正在下载的任务，作为用户界面当前选中项
        List downloadingItems = manager.getItemsByStatus(2);
        if (downloadingItems != null && downloadingItems.size() != 0) {
            OfflineDataItem firstDownloadingItem = (OfflineDataItem) downloadingItems.get(0);

            manager.selectedTask = firstDownloadingItem;
        } else {
            if(manager.dataSource != null) {
                manager.dataSource.cancelProgress(true);
            }
            manager.selectedTask = null;
        }
    }

}
