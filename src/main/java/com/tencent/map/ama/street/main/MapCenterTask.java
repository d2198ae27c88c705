/*
 * Runnable that syncs the mini map with a street scene. It recenters a visible map on the scene's
 * position. For indoor scenes or orientation value 2 it hides the map and its open button;
 * otherwise it shows the button and reopens a map that was hidden this way.
 */
package com.tencent.map.ama.street.main;

import android.view.View;
import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.map.ama.util.TransformUtil;

class MapCenterTask implements Runnable {
    final StreetPanoramaListener owner;
    final StreetScene location;

    MapCenterTask(StreetPanoramaListener ownerParam, StreetScene locationParam) {
        this.owner = ownerParam;
        this.location = locationParam;
    }

    @Override
    public void run() {
        if (this.owner.activity.miniMapView.isShown()) {
            this.owner.activity.miniMapCentered = true;
            this.owner.activity.miniMapView.getMap().moveToCenter(TransformUtil.serverPointToGeoPoint((int) this.location.orix, (int) this.location.oriy));
        }
        int configOrientation = this.owner.activity.getResources().getConfiguration().orientation;
        if (this.location.isIndoor() || configOrientation == 2) {
            this.owner.activity.openMiniMapButton.setVisibility(View.GONE);
            // Remembered so that the next outdoor scene can reopen the map if it was open when it
            // was hidden.
            this.owner.activity.miniMapWasShown = this.owner.activity.miniMapContainer.isShown();
            this.owner.activity.hideMiniMap();
            return;
        }
        this.owner.activity.openMiniMapButton.setVisibility(View.VISIBLE);
        if (this.owner.activity.miniMapWasShown) {
            this.owner.activity.showMiniMap();
            this.owner.activity.miniMapWasShown = false;
        }
    }
}
