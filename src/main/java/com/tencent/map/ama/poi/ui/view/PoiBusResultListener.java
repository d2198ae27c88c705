/*
 * Receives a bus station lookup result, caches the station and has the owner show its bus lines. A
 * null result is ignored, and no progress is hidden.
 */
package com.tencent.map.ama.poi.ui.view;

import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusStation;
import com.tencent.map.common.Listener;

class PoiBusResultListener implements Listener {
    final BusStationDetailController owner;

    PoiBusResultListener(BusStationDetailController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int i, int j, Object obj) {
        if(obj != null)
        {
            BusLineCache.getInstance().putStation(((BusStation)obj));
            owner.showBusLines(((BusStation)obj));
        }
    }
}
