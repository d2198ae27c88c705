/*
 * Loads the photo for the svid passed as the first execute argument. It tries the cached photo.dat
 * first and downloads only when that file is missing or the callback rejects it.
 */
package com.tencent.map.ama.street.download;

import com.tencent.map.common.task.AsyncTaskBase;

class PhotoTask extends AsyncTaskBase<String, Void, Void> {
    final DownloadCallback listener;

    final StreetDownloader downloader;

    PhotoTask(final StreetDownloader downloader, final DownloadCallback listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(String... args) {
        String svid = args[0];
        if (!downloader.loadPhotoFromCache(svid, listener)) {
            downloader.downloadPhoto(svid, listener);
        }
        return null;
    }
}
