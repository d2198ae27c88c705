/*
 * Finishes a nearby search started from the POI list screen. It hides the activity's progress
 * dialog. On success it stores the result in PoiResultHolder and puts back the catalog captured at
 * construction. It then clears the query's uwd and passes the status and query to the activity for
 * every outcome.
 */
package com.tencent.map.ama.poi.ui;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.common.Listener;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.map.service.poi.PoiSearchResult;

class PoiSearchResultListener implements Listener {

    private final PoiListActivity activity;

    private final NearbySearchParam searchParam;

    private final Catalog catalog;

    PoiSearchResultListener(PoiListActivity activity, Catalog catalog,
            NearbySearchParam searchParam) {
        this.activity = activity;
        this.catalog = catalog;
        this.searchParam = searchParam;
    }

    public void onResult(int id, int status, Object obj) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (status == 0) {
            PoiResultHolder.instance.onSearchResult((PoiSearchResult) obj);
            PoiSearchData data = PoiResultHolder.instance.getCurrent();
            // The holder keeps the new top catalog, while the current result's catalog is replaced
            // by the one saved with this listener.
            PoiResultHolder.instance.catalog = data.result.topCatalog;
            data.result.catalog = catalog;
        }
        // uwd is cleared whatever the status, before the activity sees the query again.
        searchParam.uwd = null;

        activity.handleSearchResult(status, searchParam);
    }
}
