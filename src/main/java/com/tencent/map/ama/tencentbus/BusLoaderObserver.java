/*
 * Receives real-time bus location responses for a BusOverlay and keeps its marker list in step
 * with them. A parsed non-empty result builds busItems on first use, updates items in place when
 * the count matches, or rebuilds them otherwise. It then re-renders, centers once when requested,
 * retunes the poll interval and resets failCount. Exceptions count up in the overlay's failCount:
 * the second since the last success or start stops updates with a toast, while a first one
 * switches to the other line direction.
 */
package com.tencent.map.ama.tencentbus;

import com.tencent.map.ama.tencentbus.loader.ITencentBusLoaderObserver;
import com.tencent.map.ama.tencentbus.loader.TencentBusLoader;
import com.tencent.map.ama.tencentbus.loader.TencentBusParser;
import com.tencent.map.location.LocationObserver;
import com.tencent.qrom.map.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

class BusLoaderObserver implements ITencentBusLoaderObserver {
    final BusOverlay owner;

    BusLoaderObserver(BusOverlay owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInputStream(InputStream is) {
        ArrayList list = null;
        // On a forced refresh the station list is cleared and refilled by the parser, and the flag
        // is reset, so later polls pass null instead of the station list.
        if (owner.forceRefresh) {
            owner.busPoi.mStations.clear();
            list = TencentBusParser.parserBusLoc(is, owner.busPoi.mStations);
            owner.forceRefresh = false;
        } else {
            list = TencentBusParser.parserBusLoc(is, null);
        }
        // An empty result returns false without touching failCount, the interval or the existing
        // markers.
        if (list.size() > 0) {
            if (owner.busItems == null) { // first time, new items list
                owner.busItems = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    owner.busItems.add(new BusOverlay.BusLocationItem((LocationObserver.LocationResult) list.get(i)));
                }
                owner.populate();
            } else if (owner.busItems.size() == list.size()) { // refresh exsiting
                // items
                for (int i = 0; i < list.size(); i++) {
                    ((BusOverlay.BusLocationItem) owner.busItems.get(i))
                            .updateFromLocation((LocationObserver.LocationResult) list.get(i));
                }
            } else { // clear existing items and create a new list.
                owner.busItems.clear();
                for (int i = 0; i < list.size(); i++) {
                    owner.busItems.add(new BusOverlay.BusLocationItem((LocationObserver.LocationResult) list.get(i)));
                }
                owner.populate();
            }
            owner.mMapView.getMapController().requestRender();
            // centerOnLoad is a one-shot static flag, cleared before fitting so only the next
            // successful load moves the map.
            if (BusOverlay.centerOnLoad) {
                BusOverlay.centerOnLoad = false;
                owner.fitMapToBus(null);
            }
        } else {
            return false;
        }
        // Reached only after a non-empty result; resetting failCount to 0 also lets drawItem draw
        // the markers again.
        owner.adjustUpdateInterval();
        owner.failCount = 0;
        return true;
    }

    @Override
    public void onException(Exception e) {
        owner.failCount++;
        // Only the second exception stops polling; the toast tells a loader-specific exception
        // apart from any other, and centering is cancelled.
        if (owner.failCount == 2) {
            BusOverlay.centerOnLoad = false;
            if (e instanceof TencentBusLoader.TencentBusException) {
                owner.activity.showToast(R.string.tencent_bus_not_getinfo_device);
            } else {
                owner.activity.showToast(R.string.tencent_bus_not_getinfo_net);
            }
            owner.stopBusUpdates();
        } else {
            // A first failure switches direction and sets forceRefresh, so the next timer tick
            // requests the other line with a full reload.
            owner.toggleBusLine();
        }
    }

    @Override
    public boolean onData(byte[] bytes) {
        // Raw bytes are wrapped in a stream and take the same parsing path.
        return onInputStream(new ByteArrayInputStream(bytes));
    }
}
