/*
 * Runnable that TaskListener starts on a new thread when a download finishes; it calls the
 * manager's notifyCompleted with the task's URL.
 */
package com.tencent.map.ama.offlinedata.download2;

import com.tencent.halley.downloader.DownloaderTask;

class CompletionRunnable implements Runnable {
    final DownloaderTask task;
    final TaskListener listener;

    CompletionRunnable(TaskListener listener, DownloaderTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.manager.notifyCompleted(task.getUrl());
    }
}
