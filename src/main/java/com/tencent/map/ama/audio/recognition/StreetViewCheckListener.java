/*
 * Handles a street-view check for one Poi made by a NearbySearcher. Result 2 reports status 7, and
 * any other failure logs status 5 with detail 5. On success, a null Poi reports status 7. A Poi
 * with street view is shown through the controller wrapped in a StreetViewPoiItem, and one without
 * calls showHistoryPois(false).
 */
package com.tencent.map.ama.audio.recognition;

import com.tencent.map.ama.audio.model.StreetViewPoiItem;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.common.Listener;

class StreetViewCheckListener implements Listener {
    final VoiceSearchController.NearbySearcher searcher;

    StreetViewCheckListener(VoiceSearchController.NearbySearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void onResult(int id, int result, Object object) {
        this.searcher.setBusy(false);
        if (result != 0) {
            if (result == 2) {
                this.searcher.controller.notifyStatus(7);
            } else {
                this.searcher.controller.notifyStatusAndLog(5, 1, 5, null);
            }
        } else {
            this.searcher.setBusy(false);
            Poi poi = (Poi) object;
            if (poi == null) {
                this.searcher.controller.notifyStatus(7);
            } else if (poi.hasStreetView()) {
                this.searcher.controller.showStreetView(new StreetViewPoiItem(poi));
            } else {
                this.searcher.showHistoryPois(false);
            }
        }
    }
}
