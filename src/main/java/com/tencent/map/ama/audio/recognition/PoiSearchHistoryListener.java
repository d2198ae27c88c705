/*
 * Handles a keyword POI search made by a PoiSearcher and opens the POI page on success. Result 2
 * or a missing context reports status 7, and any other failure logs status 5. On success the
 * result is stored in the shared PoiResultHolder and the keyword is saved in search history. An
 * empty result then reports status 2 instead of opening the page.
 */
package com.tencent.map.ama.audio.recognition;

import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.common.Listener;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.service.poi.AbstractPoiSearchParam;
import com.tencent.map.service.poi.PoiSearchResult;

class PoiSearchHistoryListener implements Listener {
    final VoiceSearchController.PoiSearcher searcher;

    PoiSearchHistoryListener(VoiceSearchController.PoiSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void onResult(int id, int result, Object object) {
        this.searcher.setBusy(false);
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
            AbstractPoiSearchParam param = searchResult.searchParam;
            // A result without search parameters skips the history entry but still goes on to the
            // emptiness check and the page.
            if (param != null) {
                SearchHistory.getInstance(this.searcher.controller.context).add(param.keyword, 3);
            }
            if (!this.searcher.controller.hasPoiResult(PoiResultHolder.instance.getCurrent())) {
                this.searcher.controller.notifyStatus(2);
            } else {
                this.searcher.openPoiPage(this.searcher.controller.context);
            }
        }
    }
}
