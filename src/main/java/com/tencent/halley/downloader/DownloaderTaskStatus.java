package com.tencent.halley.downloader;

/**
 * The states of a download task, kept by TaskStatusController.
 */
public enum DownloaderTaskStatus {
    PENDING, STARTED, COMPLETE, FAILED, CANCELLING, CANCELLED, DELETED
}
