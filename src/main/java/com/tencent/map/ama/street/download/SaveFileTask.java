/*
 * Writes one byte array to the street cache as fileName inside dir when the task runs, so
 * StreetDownloader.saveToCache returns without waiting for the write. The directory is either an
 * svid or "scene_info".
 */
package com.tencent.map.ama.street.download;

import com.tencent.map.ama.street.cache2.StreetCache;
import com.tencent.map.common.task.AsyncTaskBase;

class SaveFileTask extends AsyncTaskBase<Void, Void, Void> {
    final String dir;
    final String fileName;
    final byte[] bytes;
    final StreetDownloader downloader;

    SaveFileTask(final StreetDownloader downloader, final String dir,
            final String fileName, final byte[] bytes) {
        this.downloader = downloader;
        this.dir = dir;
        this.fileName = fileName;
        this.bytes = bytes;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        StreetCache.saveBytes(dir, fileName, bytes);
        return null;
    }
}
