/*
 * Handles the POI search made by a NearbySearcher. After the busy flag is cleared, result 2
 * reports status 7 and any other failure logs status 5. A success with no controller context also
 * reports status 7. Otherwise an empty result reports status 2, a single result searches around
 * that place, and several results go on to a street-view search.
 */
package com.tencent.map.ama.audio.recognition;

import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.common.Listener;
import com.tencent.map.service.poi.PoiSearchResult;

class PoiCheckListener implements Listener {
    final VoiceSearchController.NearbySearcher searcher;

    PoiCheckListener(VoiceSearchController.NearbySearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void onResult(int id, int result, Object object) {
        this.searcher.setBusy(false);
        if (result != 0) {
            if (result == 2) {
                this.searcher.controller.notifyStatus(7);
            } else {
                this.searcher.controller.notifyStatusAndLog(5, 1, 3, null);
            }
        } else if (this.searcher.controller.context == null) {
            this.searcher.controller.notifyStatus(7);
        } else {
            PoiSearchResult searchResult = (PoiSearchResult) object;
            // Must come before the checks below, which read the holder's current result rather
            // than searchResult itself.
            PoiResultHolder.instance.onSearchResult(searchResult);
            if (!this.searcher.controller.hasPoiResult(PoiResultHolder.instance.getCurrent())) {
                this.searcher.controller.notifyStatus(2);
            } else if (this.searcher.controller.isSingleResult(PoiResultHolder.instance.getCurrent())) {
                this.searcher.searchAroundSelected();
            } else {
                this.searcher.searchStreetViews();
            }
        }
    }
}
