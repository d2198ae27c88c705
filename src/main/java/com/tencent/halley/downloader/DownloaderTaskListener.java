package com.tencent.halley.downloader;

/**
 * Callbacks of a download task. TaskStatusController posts them to the main handler, except
 * onTaskPreHandle, which runs on the task's thread before completion is posted.
 */
public interface DownloaderTaskListener {
    public void onTaskPending(DownloaderTask task);

    public void onTaskStarted(DownloaderTask task);

    public void onTaskDetected(DownloaderTask task);

    public void onTaskReceived(DownloaderTask task);

    public void onTaskPreHandle(DownloaderTask task);

    public void onTaskCompleted(DownloaderTask task);

    public void onTaskFailed(DownloaderTask task);

    public void onTaskCancelling(DownloaderTask task);

    public void onTaskCanceled(DownloaderTask task);
}
