/*
 * Contract shared by the online and local image caches: prefetch fills, getBitmap reads, clear
 * empties.
 */
package com.tencent.map.ama.navigation.image;

import android.graphics.Bitmap;

public interface ImageStore {

    public void prefetch(ImageRequest[] requests);

    public Bitmap getBitmap(ImageRequest request);

    public void clear();
}
