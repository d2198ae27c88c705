/*
 * Applies a finished task's result code to its item and informs the manager's listeners. Code 0
 * marks the item complete and up to date, sets status 5 and reports an update. For type 4 items it
 * also records a statistics event and queues the item for install. Any other code resets the
 * downloaded size, sets status 6 and reports a status change with 2 plus the code. In every case
 * the manager is then told that the data changed.
 */
package com.tencent.map.ama.offlinedata.download;

import com.tencent.map.ama.statistics.UserActionStat;

import java.util.List;

class DownloadResultTask implements Runnable {
    final OfflineDataManager manager;
    final int resultCode;
    final OfflineDataItem item;

    DownloadResultTask(final OfflineDataManager manager, final int resultCode, final OfflineDataItem item) {
        this.manager = manager;
        this.resultCode = resultCode;
        this.item = item;
    }

    public void run() {
        if (resultCode == 0) {
            item.curSize = item.targetSize;
            item.curVersion = item.targetVersion;
            // The installed version is taken from upgradeVersion, not targetVersion.
            item.installedVersion = item.upgradeVersion;
            item.setStatus(5);
            for (OfflineDataManager.DownloadListener l : (List<OfflineDataManager.DownloadListener>) manager.downloadListeners) {
                l.onTaskUpdated(item);
            }
            if (item.type == 4) {
                UserActionStat.statEvent("wp_dl_", item.pinyin);

                manager.taskQueue.addInstallItem(item);
            }
        } else if (2 == resultCode) {
            item.curSize = 0;
            item.setStatus(6);
            for (OfflineDataManager.DownloadListener l : (List<OfflineDataManager.DownloadListener>) manager.downloadListeners) {
                l.onStatusChanged(item, 2, resultCode);
            }
        } else if (3 == resultCode) {
            item.curSize = 0;
            item.setStatus(6);
            for (OfflineDataManager.DownloadListener l : (List<OfflineDataManager.DownloadListener>) manager.downloadListeners) {
                l.onStatusChanged(item, 2, resultCode);
            }
        }else {
            item.curSize = 0;
            item.setStatus(6);
            for (OfflineDataManager.DownloadListener l : (List<OfflineDataManager.DownloadListener>) manager.downloadListeners) {
                l.onStatusChanged(item, 2, resultCode);
            }
        }

        // 始终发送数据变化消息
        manager.notifyDataChanged();
    }

}
