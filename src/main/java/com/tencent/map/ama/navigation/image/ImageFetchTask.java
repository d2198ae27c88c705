/*
 * Background loop for one EnlargeImageCache batch. Each request with a key first asks the route
 * engine, at the request's location, for image bytes, which are decoded into memory only. Without
 * bytes, it queues a download unless the owner already holds the bitmap. At the end it releases
 * the owner's loadTask under the owner's lock, so prefetch can start a new batch.
 */
package com.tencent.map.ama.navigation.image;

import android.graphics.Point;

import com.tencent.map.ama.route.search.JNI;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.net.download.DownloadManager;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.service.route.RouteEngine;

class ImageFetchTask extends AsyncTaskBase<Void, Void, Void> {
    final EnlargeImageCache owner;
    final ImageRequest[] requests;
    ImageFetchTask(EnlargeImageCache cache, ImageRequest[] reqList) {
        this.owner = cache;
        this.requests = reqList;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for(ImageRequest req : requests) {
            if(req==null || StringUtil.isEmpty(req.key))
                continue;
            byte[] data = null;
            if (req.location != null) {

                // The engine is asked by the key's last path segment, e.g. "x/y/z.png" gives
                // "z.png"; a key without '/' is used whole.
                String imageName = req.key.substring(req.key.lastIndexOf('/') + 1);
                long engine = RouteEngine.getInstance().getHandle();
                Point sp = TransformUtil.geoPointToServerPoint(req.location);
                data  = JNI.OlGetImageByName(engine,  sp.x, sp.y, imageName);
            }

            if(data == null) {
                // Read once into a local, since clear may null the field from another thread.
                DownloadManager net = owner.netCallback;
                if(owner.getBitmap(req) == null && net != null)
                    net.addRequest(req.key);
            }
            else {
                owner.memoryCache.decodeMemoryOnly(req.key, data);
            }
        }
        synchronized (owner) {
            // Compared with this so that a newer task, started after clear, is not released by
            // mistake.
            if (owner.loadTask == this)
                owner.loadTask = null;
        }
        return null;
    }

}
