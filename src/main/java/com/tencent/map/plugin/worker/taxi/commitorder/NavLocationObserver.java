/*
 * Receives location updates while NavMainStateView is active; it is registered in initStateView
 * and removed in offStateView. For statuses 0, 1 and 2 it scales the position to microdegrees. If
 * the bubble is showing and the point has moved, it stores the result, redraws the bubble on the
 * UI thread, reverse-geocodes the point and records it as bubblePoint. Unless the manager is
 * already locating, it also starts a thread that fetches nearby taxis.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.util.PositionParser;

class NavLocationObserver implements LocationObserver {

    final NavMainStateView owner;

    NavLocationObserver(NavMainStateView owner) {
        this.owner = owner;
    }

    @Override
    public void onGetLocation(LocationObserver.LocationResult locationResult) {
        if (locationResult.status == 2
                || locationResult.status == 0
                || locationResult.status == 1) {
            GeoPoint newLocation = new GeoPoint((int) (locationResult.latitude * 1e06),
                    (int) (locationResult.longitude * 1e06));
            if (PluginUtil.isBubbleShowing()
                    && (newLocation.getLatitudeE6() != owner.bubblePoint.getLatitudeE6() || newLocation
                            .getLongitudeE6() != owner.bubblePoint
                            .getLongitudeE6())) {
                owner.currentLocation = locationResult;
                owner.mapActivity.runOnUiThread(new BubbleShowRunnable(this, newLocation));
                PositionParser.parser(owner.mapActivity, newLocation, owner.parseCallback);
                owner.bubblePoint = newLocation;
            }
            if (!owner.getTaxiStateManager().isLocating()) {
                new Thread(new NearByTaxiTask(this, locationResult)).start();
            }
        }
    }

}
