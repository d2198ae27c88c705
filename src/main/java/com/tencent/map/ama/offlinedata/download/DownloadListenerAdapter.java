/*
 * Relays each DownloadManager callback, unchanged and keyed by the task key, to the
 * OfflineDataManager it was built with. State changes, progress, completion and deletion each map
 * to one manager method.
 */
package com.tencent.map.ama.offlinedata.download;

import com.tencent.map.ama.offlinedata.download2.DownloadManager;

/* package */class DownloadListenerAdapter implements DownloadManager.DownloadListener {
    final OfflineDataManager manager;

    DownloadListenerAdapter(final OfflineDataManager manager) {
        this.manager = manager;
    }

    public void onStateChanged(String key, int state, int ex) {
        manager.onStatusChanged(key, state, ex);
    }

    public void onProgress(String key, long totalSize, long curSize) {
        manager.onDownloadProgress(key, totalSize, curSize);
    }

    public void onCompleted(String key) {
        manager.onDownloadFinished(key);
    }

    public void onDeleted(String key) {
        manager.onTaskDeleted(key);
    }

}
