/*
 * Receives the annotation search that selectPoint starts and puts the resulting place into item 0
 * of the detail view, replacing the marker built from the tapped label.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.common.Listener;

class WorldMapPoiListener implements Listener {

    final WorldMapPoiDisplayController owner;

    WorldMapPoiListener(WorldMapPoiDisplayController worldMapPoiDisplayController) {
        this.owner = worldMapPoiDisplayController;
    }

    @Override
    public void onResult(int type, int status, Object result) {
        // A result that is not a Poi, or one that arrives while no detail view exists, is dropped.
        if(owner.detailView!=null && result instanceof Poi)
        {
            Poi poi = (Poi)result;
            WorldPoi worldPoi = new WorldPoi(poi);
            worldPoi.city = owner.sourceName;
            worldPoi.country = owner.sourceId;
            owner.detailView.setItem(0, worldPoi);
        }
    }
}
