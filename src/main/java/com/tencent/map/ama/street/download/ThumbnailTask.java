/*
 * Loads one thumbnail. The cached thumb file for the pano type is offered to the callback first,
 * and only when it is missing or rejected is a request made at the given level. The level matters
 * only for that request, since the cache file name does not include it.
 */
package com.tencent.map.ama.street.download;

import com.tencent.map.ama.street.tile.gl.PanoType;
import com.tencent.map.common.task.AsyncTaskBase;

class ThumbnailTask extends AsyncTaskBase<Void, Void, Void> {
    final String svid;
    final PanoType type;
    final DownloadCallback listener;
    final StreetDownloader downloader;
    final int level;

    ThumbnailTask(final StreetDownloader downloader, final String svid,
            final PanoType mType, final DownloadCallback listener,int level) {
        this.downloader = downloader;
        this.svid = svid;
        this.type = mType;
        this.listener = listener;
        this.level = level;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        if (!downloader.loadThumbFromCache(svid, type, listener)) {
            downloader.requestThumbnail(svid, type, level, downloader.thumbFileName(type), listener);
        }
        return null;
    }
}
