/*
 * Shared cache of bitmaps keyed by int index, reached through one lazily created instance. Each
 * accessor is synchronized on that instance, and remove and clear recycle any bitmap not yet
 * recycled before dropping it, so callers must not draw a bitmap after removing it.
 */
package com.tencent.map.ama.world.poi;

import android.graphics.Bitmap;
import android.util.SparseArray;

public class PoiBitmapCache {

    private SparseArray bitmaps;

    private static PoiBitmapCache instance;

    private PoiBitmapCache() {
        bitmaps = new SparseArray(10);
    }

    public static PoiBitmapCache getInstance() {
        if (instance == null) {
            instance = new PoiBitmapCache();
        }
        return instance;
    }

    public synchronized void put(int index, Bitmap bitmap) {
        bitmaps.put(index, bitmap);
    }

    public synchronized void remove(int index) {
        Bitmap bitmap = (Bitmap) bitmaps.get(index);
        // Recycling frees the pixel memory now instead of waiting for garbage collection.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmaps.remove(index);
    }

    public synchronized Bitmap get(int index) {
        return bitmaps == null ? null : (Bitmap) bitmaps.get(index);
    }

    public synchronized void clear() {
        if (bitmaps != null) {
            Bitmap bitmap;

            int size = bitmaps.size();
            for (int i = 0; i < size; i++) {
                bitmap = (Bitmap) bitmaps.get(bitmaps.keyAt(i));
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
        }
    }

}
