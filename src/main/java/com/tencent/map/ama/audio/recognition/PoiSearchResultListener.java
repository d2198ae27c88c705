/*
 * Handles a POI search made by a RouteSearcher, calling doSearch(false) on it first. Result code 2
 * reports status 7 and any other failure logs status 5. Unlike the PoiSearcher listeners it does
 * not check the controller's context. A successful result goes into the shared PoiResultHolder. An
 * empty one reports status 2, a single one calls getProgressDialog, and several call
 * handlePoiList.
 */
package com.tencent.map.ama.audio.recognition;

import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.common.Listener;
import com.tencent.map.service.poi.PoiSearchResult;

class PoiSearchResultListener implements Listener {
    final VoiceSearchController.RouteSearcher searcher;

    PoiSearchResultListener(VoiceSearchController.RouteSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void onResult(int id, int result, Object object) {
        this.searcher.doSearch(false);
        if (result != 0) {
            if (result == 2) {
                this.searcher.controller.notifyStatus(7);
            } else {
                this.searcher.controller.notifyStatusAndLog(5, 1, 3, null);
            }
        } else {
            PoiSearchResult searchResult = (PoiSearchResult) object;
            PoiResultHolder.instance.onSearchResult(searchResult);
            if (!this.searcher.controller.hasPoiResult(PoiResultHolder.instance.getCurrent())) {
                this.searcher.controller.notifyStatus(2);
            } else if (this.searcher.controller.isSingleResult(PoiResultHolder.instance.getCurrent())) {
                this.searcher.getProgressDialog();
            } else {
                this.searcher.handlePoiList();
            }
        }
    }
}
