/*
 * Forwards search results to the panel held by its GeoSearchCallback, passing on result and data
 * and dropping the what code.
 */
package com.tencent.map.common.view;

import com.tencent.map.common.Listener;

class SearchResultForwarder implements Listener {
    final GeoSearchCallback parent;

    SearchResultForwarder(GeoSearchCallback geoSearchCallback) {
        this.parent = geoSearchCallback;
    }

    @Override
    public void onResult(int what, int result, Object data) {
        this.parent.callback.onPoiResult(result, data);
    }
}
