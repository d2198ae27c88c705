/*
 * Download listener for template thumbnails. When a task completes, it decodes the saved file and,
 * if both the task URL and the bitmap are non-null, stores the bitmap in the icon helper's cache
 * under that URL. It sends no message, and other task events do nothing.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;

class ThumbnailDownloadListener implements DownloaderTaskListener {
    final PostOfficeResponseHandler parent;

    ThumbnailDownloadListener(PostOfficeResponseHandler postOfficeResponseHandler) {
        this.parent = postOfficeResponseHandler;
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

    @Override
    public void onTaskCompleted(DownloaderTask downloaderTask) {
        Bitmap decodeFile = BitmapFactory.decodeFile(downloaderTask.getSavePath());
        // decodeFile returns null for a missing or undecodable file. Such results are not cached,
        // so a later lookup for the URL still finds nothing and another download can be started.
        if (downloaderTask.getUrl() != null && decodeFile != null) {
            this.parent.owner.getStateManager().getIconHelper().putCacheBitmap(downloaderTask.getUrl(), decodeFile);
        }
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
