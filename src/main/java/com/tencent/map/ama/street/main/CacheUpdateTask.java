/*
 * Runnable that puts a decoded thumbnail into the photo adapter's cache under its key, then
 * redraws the gallery item at its index.
 */
package com.tencent.map.ama.street.main;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

class CacheUpdateTask implements Runnable {
    final Bitmap bitmap;
    final int index;
    final String key;
    final StreetActivity.PhotoAdapter owner;

    CacheUpdateTask(StreetActivity.PhotoAdapter ownerParam, Bitmap bitmapParam, String keyParam, int indexParam) {
        this.owner = ownerParam;
        this.bitmap = bitmapParam;
        this.key = keyParam;
        this.index = indexParam;
    }

    @Override
    public void run() {
        // The cache holds the bitmap weakly, so it can be reclaimed once nothing else refers to
        // it.
        WeakReference ref = new WeakReference(this.bitmap);
        this.owner.thumbnailCache.put(this.key, ref);
        this.owner.activity.gallery.refreshItem(this.index);
    }
}
