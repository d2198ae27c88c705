/*
 * Background load of one URL for RouteImagePrefetcher. loadBitmap tries memory and then disk; only
 * when that yields null is the URL handed to the downloader, whose result returns through
 * onComplete.
 */
package com.tencent.map.ama.navigation.image;

import android.graphics.Bitmap;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.task.AsyncTaskBase;

class SegmentImageTask extends AsyncTaskBase<Void, Void, Void> {
    final RouteImagePrefetcher owner;
    final String url;
    SegmentImageTask(RouteImagePrefetcher image, String url) {
        this.owner = image;
        this.url = url;
    }

    @Override
    protected Void doInBackground(Void... params) {

        if(!StringUtil.isEmpty(url)) {
            Bitmap bt = owner.webpCache.loadBitmap(url);
            if(bt==null) {
                owner.netCallback.addRequest(url);
            }
        }
        return null;
    }
}
