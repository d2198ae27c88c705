/*
 * Listens to a downloader task. When the task completes, it decodes the saved file with
 * BitmapFactory, stores the result in the state manager's icon helper and calls shareByQQ on the
 * owning PostOfficeSendState with the key given at construction. Every other callback is empty, so
 * a failed, cancelled or pending task never triggers the share.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.graphics.BitmapFactory;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;

/**
 * Resumes a QQ share after its image downloads. The bitmap is cached under the task URL,
 * then the share is repeated with key.
 */
class CacheBitmapDownloadListener implements DownloaderTaskListener {

    final String key;
    final PostOfficeSendState owner;

    CacheBitmapDownloadListener(PostOfficeSendState postOfficeSendState, String key) {
        this.owner = postOfficeSendState;
        this.key = key;
    }

    @Override
    public void onTaskReceived(DownloaderTask downloaderTask) {
    }

    @Override
    public void onTaskStarted(DownloaderTask downloaderTask) {
    }

    @Override
    public void onTaskDetected(DownloaderTask downloaderTask) {
    }

    /**
     * The cache write comes before shareByQQ, so the repeated share runs with the bitmap already
     * stored. decodeFile yields null when the saved file cannot be decoded, and that null is
     * passed to putCacheBitmap as is.
     */
    @Override
    public void onTaskCompleted(DownloaderTask downloaderTask) {
        this.owner.getStateManager().getIconHelper().putCacheBitmap(downloaderTask.getUrl(), BitmapFactory.decodeFile(downloaderTask.getSavePath()));
        this.owner.shareByQQ(this.key);
    }

    @Override
    public void onTaskFailed(DownloaderTask downloaderTask) {
    }

    @Override
    public void onTaskCanceled(DownloaderTask downloaderTask) {
    }

    @Override
    public void onTaskCancelling(DownloaderTask downloaderTask) {
    }

    @Override
    public void onTaskPreHandle(DownloaderTask downloaderTask) {
    }

    @Override
    public void onTaskPending(DownloaderTask downloaderTask) {
    }
}
