/*
 * Background job from NavLocationObserver that queries taxis near the given position and, for
 * error codes 0 or 2, shows them on the map, stores their count as the manager's order state and
 * sets the locating flag.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetNearByRsp;

class NearByTaxiTask implements Runnable {

    final NavLocationObserver parent;

    final LocationObserver.LocationResult result;

    NearByTaxiTask(NavLocationObserver parent, LocationObserver.LocationResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        SCGetNearByRsp rsp = TaxiApi.getInstance().
                getNearByTaxis((float) result.latitude, (float) result.longitude);
        if (rsp.iErrNo == 0 || rsp.iErrNo == 2) {
            parent.owner.getTaxiStateManager().getTaxiWorkerState().showTaxis(
                    rsp.getVTaxiInfoList());
            parent.owner.getTaxiStateManager().getTaxiWorkerState().populate();
            parent.owner.getTaxiStateManager().setOrderState(rsp.getVTaxiInfoList().size());
            // Setting locating to true stops NavLocationObserver from starting further nearby
            // queries for later location updates.
            parent.owner.getTaxiStateManager().setLocating(true);
        }
    }

}
