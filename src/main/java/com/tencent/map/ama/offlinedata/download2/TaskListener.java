/*
 * Receives halley download callbacks for every task DownloadManager starts and turns them into
 * manager notifications keyed by task URL. Start becomes status 2, cancel status 3, and failure
 * status 6 with the task's fail code. Progress goes to notifyProgress, and completion is handed to
 * a new thread. Failures are also logged and counted for statistics.
 */
package com.tencent.map.ama.offlinedata.download2;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.statistics.StatisticsHelper;
import com.tencent.map.ama.util.logupload.LogUploadManager;

class TaskListener implements DownloaderTaskListener {
    final DownloadManager manager;

    TaskListener(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTaskStarted(DownloaderTask task) {
        if (task != null) {
            // The offline item is looked up by download URL so its curSize matches the task before
            // listeners hear status 2; a missing item only skips that update.
            OfflineDataItem item = OfflineDataManager.getInstance().getItemByKey(task.getUrl());
            if (item != null) {
                item.curSize = task.getReceivedLength();
            }

            manager.notifyStateChanged(task.getUrl(), 2, 0);
        }
    }

    @Override
    public void onTaskReceived(DownloaderTask task) {
        // Progress is reported only when the total is known, meaning it is neither 0 nor -1.
        if (0 != task.getTotalLength() && -1 != task.getTotalLength()) {
            manager.notifyProgress(task.getUrl(), task.getReceivedLength(), task.getTotalLength());
        }
    }

    @Override
    public void onTaskPreHandle(DownloaderTask task) {
    }

    @Override
    public void onTaskPending(DownloaderTask task) {
    }

    @Override
    public void onTaskFailed(DownloaderTask task) {
        // The same fail code is logged, tracked and sent to listeners.
        int failCode = task.getFailCode();

        LogUploadManager.getInstance().addLogMessage("offlineDownload", 0,
                task.getDestIp(),
                "FailCode:" + failCode + ",FailInfo:" + task.getFailInfo());

        StatisticsHelper.trackDownload(task.getUniqueKey(), task.getFailCode());

        manager.notifyStateChanged(task.getUrl(), 6, failCode);
    }

    @Override
    public void onTaskDetected(DownloaderTask task) {
    }

    @Override
    public void onTaskCompleted(DownloaderTask task) {
        // 在新线程中通知下载完成
        Thread t = new Thread(new CompletionRunnable(this, task));
        t.start();

    }

    @Override
    public void onTaskCancelling(DownloaderTask task) {
    }

    @Override
    public void onTaskCanceled(DownloaderTask task) {
        manager.notifyStateChanged(task.getUrl(), 3, 0);
    }
}
