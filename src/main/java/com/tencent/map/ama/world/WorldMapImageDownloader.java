/*
 * Wraps a downloader from DownloaderFactory to fetch images, keeping the URLs in progress in a map
 * so the same URL is not queued twice at once. addDownloadTask records the URL before queueing and
 * removes it again if queueing throws. The completed, failed and cancelled callbacks each remove
 * the URL so it can be requested again. Only completion notifies the single registered callback.
 * Every read or write of the map happens under one lock.
 */
package com.tencent.map.ama.world;

import android.content.Context;
import android.util.Log;

import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;
import com.tencent.halley.downloader.exceptions.DownloaderInitException;

import java.io.File;
import java.util.HashMap;

public class WorldMapImageDownloader implements DownloaderTaskListener {

    private Downloader downloader;
    /**
     * Keyed by URL with the URL as its value; it is used as a set of the URLs currently queued.
     */
    private HashMap activeTasks = new HashMap();
    private ImageDownloadCallback listener;
    private Object lock = new Object();

    public WorldMapImageDownloader(Context context) {
        try {
            downloader = DownloaderFactory.getEaseDownloader();
            downloader.setDebug(false, false);
        } catch (DownloaderInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * The files go under downloadDir's absolute path, and paramStr is passed unchanged as
     * addNewTask's third argument.
     */
    public void addDownloadTask(String url, File downloadDir, String paramStr) {
        synchronized (lock) {
            // A URL that is already queued is ignored: no second task is added and no callback
            // fires.
            if (!activeTasks.containsKey(url)) {
                activeTasks.put(url, url);
                try {
                    downloader.addNewTask(url, downloadDir.getAbsolutePath(), paramStr, this);
                } catch (DownloaderAddTaskException e) {
                    // Removing the URL after a failed add lets a later call try the same URL
                    // again.
                    activeTasks.remove(url);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds a single listener, so each call replaces the one before.
     */
    public void setCompletionListener(ImageDownloadCallback callback) {
        listener = callback;
    }

    @Override
    public void onTaskCanceled(DownloaderTask downloaderTask) {
        synchronized (lock) {
            activeTasks.remove(downloaderTask.getUrl());
        }
        Log.e("WorldMapImageDownloader", "onDownloadCanceled");
    }

    @Override
    public void onTaskCancelling(DownloaderTask downloaderTask) {

    }

    @Override
    public void onTaskCompleted(DownloaderTask downloaderTask) {
        synchronized (lock) {
            activeTasks.remove(downloaderTask.getUrl());
        }
        // The listener is read when the task completes, so it is whichever callback was set last.
        if (listener != null) {
            listener.onImageDownloaded();
        }
        Log.e("WorldMapImageDownloader", "onDownloadSucceed");
    }

    @Override
    public void onTaskDetected(DownloaderTask downloaderTask) {

    }

    /**
     * A failure only logs the fail code; the callback is not notified.
     */
    @Override
    public void onTaskFailed(DownloaderTask downloaderTask) {
        synchronized (lock) {
            activeTasks.remove(downloaderTask.getUrl());
        }
        Log.e("WorldMapImageDownloader", "onDownloadFailed:" + downloaderTask.getFailCode());
    }

    @Override
    public void onTaskPending(DownloaderTask downloaderTask) {

    }

    @Override
    public void onTaskPreHandle(DownloaderTask downloaderTask) {

    }

    @Override
    public void onTaskReceived(DownloaderTask downloaderTask) {

    }

    @Override
    public void onTaskStarted(DownloaderTask downloaderTask) {

    }

    public interface ImageDownloadCallback {
        public void onImageDownloaded();
    }
}
