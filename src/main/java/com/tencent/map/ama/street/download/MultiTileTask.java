/*
 * Loads a batch of panorama tiles. Each tile is first fed its cached file, and only the tiles with
 * no cache entry, or whose onStream rejects the cached data, are fetched together in one combined
 * request. When every tile is served from the cache, no request is made.
 */
package com.tencent.map.ama.street.download;

import com.tencent.map.ama.street.tile.gl.PanoType;
import com.tencent.map.common.task.AsyncTaskBase;

import java.util.ArrayList;

class MultiTileTask extends AsyncTaskBase<Void, Void, Void> {

    final String svid;
    final PanoType type;
    final ArrayList tiles;
    final StreetDownloader downloader;

    MultiTileTask(final StreetDownloader downloader, final String svid,
            final PanoType type, final ArrayList tiles) {
        this.downloader = downloader;
        this.svid = svid;
        this.type = type;
        this.tiles = tiles;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        ArrayList ts = downloader.filterMissingTiles(svid, type, tiles);
        if (!ts.isEmpty()) {
            downloader.requestMultiTiles(svid, type, ts);
        }
        return null;
    }
}
