/*
 * Loads street info in two steps that both always run. The cached copy is offered to the callback
 * first, then a network request follows regardless. The result of the cache step tells the
 * listener whether to update the cache silently or to deliver the response.
 */
package com.tencent.map.ama.street.download;

import com.tencent.map.common.task.AsyncTaskBase;

class StreetInfoTask extends AsyncTaskBase<Void, Void, Void> {
    final String svid;
    final StreetDownloader downloader;
    final DownloadCallback listener;

    StreetInfoTask(final StreetDownloader downloader, final String svid,
            final DownloadCallback listener) {
        this.downloader = downloader;
        this.svid = svid;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... args) {
        boolean loaded = downloader.loadStreetInfoFromCache(svid, listener);
        downloader.requestStreetInfo(svid, listener, loaded);
        return null;
    }
}
