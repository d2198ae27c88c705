/*
 * Handles the scene data response: the body is inflated, read whole and passed to the callback's
 * onBytes. Only data the callback accepts is cached, as svid.dat in "scene_info", which is the
 * file loadSceneInfoFromCache opens, so the cache holds inflated bytes.
 */
package com.tencent.map.ama.street.download;

import com.tencent.map.ama.street.request.RequestQueue;
import com.tencent.map.ama.util.FileOperateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

class SceneListener implements RequestQueue.Callback {
    final DownloadCallback listener;
    final StreetDownloader downloader;
    final String svid;

    SceneListener(final StreetDownloader downloader, final DownloadCallback listener,
            final String svid) {
        this.downloader = downloader;
        this.listener = listener;
        this.svid = svid;
    }

    public void onInputStream(int length, InputStream in) throws IOException {
        byte[] bytes = FileOperateUtil.readFull(new InflaterInputStream(in));
        // A body the callback rejects is neither cached nor reported through onError.
        if (listener.onBytes(bytes)) {
            downloader.saveToCache("scene_info", downloader.datFileName(svid), bytes);
        }
    }

    @Override
    public void onException(String url, Exception e) {
        listener.onError(e);
    }
}
