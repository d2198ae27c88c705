/*
 * Handles a thumbnail response by copying exactly size bytes from the stream into memory and
 * passing them to the callback. Accepted bytes are saved to the cache as fileName in the svid
 * directory. Rejected bytes and request failures are reported through onError.
 */
package com.tencent.map.ama.street.download;

import com.tencent.map.ama.street.request.RequestQueue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ThumbnailListener implements RequestQueue.Callback {
    final DownloadCallback callback;
    final String svid;
    final String fileName;

    final StreetDownloader downloader;

    ThumbnailListener(final StreetDownloader downloader, final DownloadCallback callback,
            final String svid, final String fileName) {
        this.downloader = downloader;
        this.callback = callback;
        this.svid = svid;
        this.fileName = fileName;
    }

    public void onInputStream(int size, InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads one byte per call, size times; when size is 0 or less, the callback gets an
            // empty array.
            for (int i =0; i< size; i++) {
                out.write(in.read());
            }
            byte[] bytes = out.toByteArray();
            if (callback.onBytes(bytes)) {
                downloader.saveToCache(svid, fileName, bytes);
            } else {
                callback.onError(new IOException("下载缩略图失败"));
            }
        } catch (IOException e) {
            // The IOException reaches the caller of onInputStream unwrapped.
            throw rethrow(e);
        }
    }

    public void onException(String url, Exception e) {
        callback.onError(e);
    }

    // Passes a checked exception on to the caller unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
