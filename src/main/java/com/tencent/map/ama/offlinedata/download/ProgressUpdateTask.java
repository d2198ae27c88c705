/*
 * Pushes a progress notification that shows the selected task's name and this item's downloaded
 * and total sizes, choosing the world-city screen for type 4 items. Does nothing when no task is
 * selected.
 */
package com.tencent.map.ama.offlinedata.download;

import com.tencent.map.ama.offlinedata.ui.SizeFormatter;

class ProgressUpdateTask implements Runnable {
    final OfflineDataManager manager;
    final OfflineDataItem item;

    ProgressUpdateTask(final OfflineDataManager manager, final OfflineDataItem item) {
        this.manager = manager;
        this.item = item;
    }

    public void run() {
        // 如果没有当前任务，不更新进度
        if (null == manager.selectedTask) return;

        String perStr = "下载进度 - " + SizeFormatter.format(item.curSize) + " / " + SizeFormatter.format(item.targetSize);
        manager.dataSource.showProgress(true, manager.selectedTask.name, perStr, manager.dataSource.createIntent(item.type == 4));
    }
}
