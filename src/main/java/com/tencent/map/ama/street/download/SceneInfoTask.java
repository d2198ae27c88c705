/*
 * Loads scene data for the svid given as the first execute argument. The cached copy in
 * "scene_info" is offered to the callback first, and a network request is made only when that copy
 * is missing or rejected.
 */
package com.tencent.map.ama.street.download;

import com.tencent.map.common.task.AsyncTaskBase;

class SceneInfoTask extends AsyncTaskBase<String, Void, Void> {
    final StreetDownloader downloader;
    final DownloadCallback listener;

    SceneInfoTask(final StreetDownloader downloader, final DownloadCallback listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(String... args) {
        String svid = args[0];
        if (!downloader.loadSceneInfoFromCache(svid, listener)) {
            downloader.requestSceneInfo(svid, listener);
        }
        return null;
    }
}
