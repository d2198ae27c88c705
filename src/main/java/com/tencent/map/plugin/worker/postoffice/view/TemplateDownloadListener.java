/*
 * Download listener for template previews. When a task completes, it sends the empty message 7005
 * to the owner's handler, without attaching a bitmap or caching the file here. Failed, cancelled
 * and other task events are ignored, so a failed preview produces no message at all.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;

class TemplateDownloadListener implements DownloaderTaskListener {
    final PostOfficeSendState owner;

    TemplateDownloadListener(PostOfficeSendState postOfficeSendState) {
        this.owner = postOfficeSendState;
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
     * 7005 carries no obj here, unlike the 7005 sent for the current template in
     * PostOfficeResponseHandler, which carries the bitmap or null.
     */
    @Override
    public void onTaskCompleted(DownloaderTask downloaderTask) {
        this.owner.handler.sendEmptyMessage(7005);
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
