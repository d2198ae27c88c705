/*
 * Keeps the world map's header and category bar in step with the POI detail drawer for one marker,
 * using the controller's shared worldMapState. Each drawer callback shows or hides parts of the
 * map or moves the map to the marker's point, and does nothing while that state is null.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.common.view.DrawerListener;

class DetailViewListener implements DrawerListener
{
    final WorldMapPoiDisplayController owner;
    final WorldPoi marker;
    DetailViewListener(WorldMapPoiDisplayController worldMapPoiDisplayController, WorldPoi marker) {
        this.owner = worldMapPoiDisplayController;
        this.marker = marker;
    }
    @Override
    public void onDrag(boolean isFinished, int topHeight) {
        // A finished drag hides both the header and the category bar, while a drag still in
        // progress only brings the header back.
        if(isFinished){
            if(owner.worldMapState != null){
                owner.worldMapState.hideHeader();
                owner.worldMapState.hideCategoryBar();
            }
        }else{
            if(owner.worldMapState != null){
                owner.worldMapState.showHeader();
            }
        }
    }

    @Override
    public void onShown(int width, int height) {
        if(owner.worldMapState != null){
            owner.worldMapState.showLocation(marker.point);
        }
    }
    @Override
    public void onHidden(int width, int height) {
        if(owner.worldMapState != null){
            owner.worldMapState.locatePoint(marker.point);
            owner.worldMapState.showCategoryBar();
        }
    }
}
