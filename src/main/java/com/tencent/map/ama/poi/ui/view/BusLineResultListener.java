/*
 * Receives the bus-stop search result for a SubwayStationDetailView: a non-null result is cached
 * only when the error code is zero, then handed to the owner to render.
 */
package com.tencent.map.ama.poi.ui.view;

import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusStation;
import com.tencent.map.common.Listener;

class BusLineResultListener implements Listener {
	
	final SubwayStationDetailView owner;
	
	BusLineResultListener(SubwayStationDetailView owner) {
		this.owner = owner;
	}
	
	// ///////////////////////////////////////////////////////////////////
	// /////////////////////////Listener
	@Override
	public void onResult(int searchType, int err, Object result) {
		if (result != null) {
			if (err == 0) {
				BusLineCache.getInstance().putStation((BusStation) result);
			}
			// Runs even on error; showBusLines hides both lists when the station has no lines.
			owner.showBusLines((BusStation) result);
		}
	}
}
