/*
 * Download callback that decodes a thumbnail from either a stream or a byte array, then hands the
 * bitmap, its cache key and its gallery index to the photo adapter.
 */
package com.tencent.map.ama.street.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.map.ama.street.download.DownloadCallback;

import java.io.InputStream;

class StreamBitmapCallback implements DownloadCallback {
    final int index;
    final String key;
    final StreetActivity.PhotoAdapter owner;

    StreamBitmapCallback(StreetActivity.PhotoAdapter ownerParam, String keyParam, int indexParam) {
        this.owner = ownerParam;
        this.key = keyParam;
        this.index = indexParam;
    }

    @Override
    public boolean onStream(InputStream in) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        // Data that does not decode to an image returns false, and the adapter is not called.
        if (bitmap == null) {
            return false;
        }
        this.owner.onThumbnailLoaded(this.key, bitmap, this.index);
        return true;
    }

    /**
     * Errors are ignored, so no thumbnail is delivered for this index.
     */
    @Override
    public void onError(Exception e) {
    }

    @Override
    public boolean onBytes(byte[] bytes) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return false;
        }
        this.owner.onThumbnailLoaded(this.key, bitmap, this.index);
        return true;
    }
}
