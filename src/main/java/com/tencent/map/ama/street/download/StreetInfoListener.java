/*
 * Handles the street info response, whose body is inflated before use. When a cached copy has
 * already been delivered (loaded), the fresh data only replaces street_info.dat, and the callback
 * hears nothing, not even errors. Otherwise the bytes go to onBytes: accepted data is cached
 * asynchronously, and rejected data produces onError.
 */
package com.tencent.map.ama.street.download;

import com.tencent.map.ama.street.request.RequestQueue;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.street.cache2.StreetCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

class StreetInfoListener implements RequestQueue.Callback {
    final boolean loaded;
    final String svid;
    final StreetDownloader downloader;
    final DownloadCallback listener;

    StreetInfoListener(final StreetDownloader downloader, final boolean loaded,
            final String svid, final DownloadCallback listener) {
        this.downloader = downloader;
        this.loaded = loaded;
        this.svid = svid;
        this.listener = listener;
    }

    public void onInputStream(int length, InputStream in) throws IOException {
        InputStream zip = new InflaterInputStream(in);
        if (loaded) {
            LogUtil.logStreet("街景xml数据更新:" + svid);
            StreetCache.saveStream(svid, "street_info.dat", zip);
        } else {
            byte[] bytes = FileOperateUtil.readFull(zip);
            if (listener.onBytes(bytes)) {
                downloader.saveToCache(svid, "street_info.dat", bytes);
            } else {
                LogUtil.logStreet("解析街景xml数据失败");
                // The exception passed here carries no message or cause.
                listener.onError(new Exception());
            }
        }
    }

    public void onException(String url, Exception e) {
        if (!loaded) {
            // The original exception is not passed on; the callback gets a StreetException that
            // holds only the URL.
            listener.onError(new StreetException(url));
        }
    }
}
