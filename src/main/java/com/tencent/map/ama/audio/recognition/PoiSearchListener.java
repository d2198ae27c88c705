/*
 * Handles a POI search made by a PoiSearcher by showing its results. Result code 2 or a missing
 * context reports status 7, and any other failure logs status 5. On success the result is stored
 * in the shared PoiResultHolder first, because the emptiness and single-result checks read its
 * current entry. An empty result reports status 2. Otherwise showPoiResults is told whether
 * isSingleResult holds.
 */
package com.tencent.map.ama.audio.recognition;

import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.common.Listener;
import com.tencent.map.service.poi.PoiSearchResult;

class PoiSearchListener implements Listener {
    final VoiceSearchController.PoiSearcher searcher;

    PoiSearchListener(VoiceSearchController.PoiSearcher searcher) {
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
            PoiResultHolder.instance.onSearchResult(searchResult);
            if (!this.searcher.controller.hasPoiResult(PoiResultHolder.instance.getCurrent())) {
                this.searcher.controller.notifyStatus(2);
            } else {
                this.searcher.showPoiResults(this.searcher.controller.isSingleResult(PoiResultHolder.instance.getCurrent()));
            }
        }
    }
}
