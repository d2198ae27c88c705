/*
 * Loads taxis near the order's start point on a background thread and, when the error number is 0
 * or 2, shows them on the map, sets the order state to their count and turns locating off.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetNearByRsp;

class NearByRunnable implements Runnable {
	final WaitingStateView owner;

	NearByRunnable(WaitingStateView waitingStateView) {
		this.owner = waitingStateView;
	}

	@Override
	public void run() {
		SCGetNearByRsp rsp = TaxiApi.getInstance().getNearByTaxis(owner.fromPoi.fLatitude,
				owner.fromPoi.fLongitude);
		if (rsp.iErrNo == 0 || rsp.iErrNo == 2) {
			owner.getTaxiStateManager().getTaxiWorkerState().showTaxis(rsp.getVTaxiInfoList());
			owner.getTaxiStateManager().getTaxiWorkerState().populate();
			owner.getTaxiStateManager().setOrderState(rsp.getVTaxiInfoList().size());
			owner.getTaxiStateManager().setLocating(false);
		}
	}
}
