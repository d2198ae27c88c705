/*
 * Holds images for local routes, whose keys are numeric ids passed to the engine's JNI image call.
 * prefetch decodes each missing id into a six-entry LRU cache, and getBitmap only reads that
 * cache.
 */
package com.tencent.map.ama.navigation.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.map.ama.route.search.JNI;
import com.tencent.map.common.cache.ObjectLruCache;
import com.tencent.map.service.route.RouteEngine;

public class LocalImageCache implements ImageStore {

    private ObjectLruCache cache;

    public LocalImageCache() {
        cache = new ObjectLruCache(6);
    }

    @Override
    public synchronized void prefetch(ImageRequest[] requests) {
        // A null or empty batch does nothing.
        if(requests==null || requests.length==0)
            return;
        long engine = RouteEngine.getInstance().getHandle();
        try
        {
            for(ImageRequest request : requests) {
                Object bt = cache.get(request.key);
                if(bt==null) {
                    // A non-numeric key throws NumberFormatException, which the catch below
                    // absorbs, ending the whole batch.
                    byte[] data = JNI.OlGetImage(engine, Integer.parseInt(request.key));
                    // The first id the engine returns no bytes for stops the loop, so later
                    // requests in the batch are not tried.
                    if(data==null)
                        break;
                    bt = BitmapFactory.decodeByteArray(data, 0, data.length);
                    cache.put(request.key, (Bitmap)bt);
                }
            }
        }
        catch(Exception e) {
        }
        catch(OutOfMemoryError e) {
        }
    }

    @Override
    public synchronized Bitmap getBitmap(ImageRequest request) {
        return (Bitmap)cache.get(request.key);
    }

    @Override
    public synchronized void clear() {
        cache.clear();
    }
}
