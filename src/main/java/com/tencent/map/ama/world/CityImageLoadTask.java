/*
 * Runnable that loads the image for one country item. It first tries to decode a local bitmap, and
 * on success caches it under the item code and refreshes the list. When decoding returns null, it
 * creates the activity's shared downloader once, with a second null check inside the lock, and
 * queues a download of the item's region into the bitmap directory.
 */
package com.tencent.map.ama.world;

import android.graphics.Bitmap;

// 显示各国或地区城市的Activity
// 图片读取
class CityImageLoadTask implements Runnable {

    final WorldMapCityOverviewActivity activity;
    final WorldMapCityOverviewActivity.CountryItem item;

    CityImageLoadTask(WorldMapCityOverviewActivity activity, WorldMapCityOverviewActivity.CountryItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        Bitmap imageBmp = activity.decodeCountryBitmap(item);
        if (imageBmp != null) {
            activity.bitmapCache.putBitmap(item.code, imageBmp);
            activity.refreshList();
        } else {
            if (activity.imageDownloader == null) {
                synchronized (activity.lock) {
                    if (activity.imageDownloader == null) {
                        activity.imageDownloader = new WorldMapImageDownloader(activity);
                    }
                }
            }

            // The completion listener is replaced on every call, so completion is reported only to
            // the callback set most recently.
            activity.imageDownloader.setCompletionListener(new TileLoadCallback(this));
            activity.imageDownloader.addDownloadTask(item.region, activity.getBitmapDir(), item.code);
        }
    }
}
