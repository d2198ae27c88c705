/*
 * Receives the reverse lookup that WorldMapPoiDisplayController.searchPoiAt starts for a tapped
 * map point, and hands the place it finds to the open detail view.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.common.Listener;

class PoiSearchResultListener implements Listener {
    final WorldMapPoiDisplayController owner;
    PoiSearchResultListener(WorldMapPoiDisplayController worldMapPoiDisplayController) {
        this.owner = worldMapPoiDisplayController;
    }
    @Override
    public void onResult(int type, int status, Object result) {
        Poi poi = (Poi)result;
        // Only status 0 fills the card, tagged with the controller's source id and name; any other
        // status changes nothing.
        if(status == 0)
        {
            WorldPoi worldPoi = new WorldPoi(poi);
            worldPoi.isReversed = true;
            worldPoi.country = owner.sourceId;
            worldPoi.city = owner.sourceName;
            if(owner.detailView != null){
                owner.detailView.setItem(4, worldPoi);
            }
        }
    }
}
