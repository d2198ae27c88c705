/*
 * Works like the QQ share listener, but for the Weixin circle. When the download completes, the
 * saved file is decoded and cached under the task URL, then shareToWeixinCircle is called again
 * with the share and image URLs kept from construction. Only completion does anything, so failure
 * or cancellation leaves the share undone.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.graphics.BitmapFactory;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;

class CircleShareDownloadListener implements DownloaderTaskListener {
    final String shareUrl;
    final String imageUrl;
    final PostOfficeSendState owner;

    CircleShareDownloadListener(PostOfficeSendState postOfficeSendState, String shareUrl, String imageUrl) {
        this.owner = postOfficeSendState;
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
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
     * The bitmap is stored first so the repeated shareToWeixinCircle call runs with it already in
     * the icon helper's cache.
     */
    @Override
    public void onTaskCompleted(DownloaderTask downloaderTask) {
        this.owner.getStateManager().getIconHelper().putCacheBitmap(downloaderTask.getUrl(), BitmapFactory.decodeFile(downloaderTask.getSavePath()));
        this.owner.shareToWeixinCircle(this.shareUrl, this.imageUrl);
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
