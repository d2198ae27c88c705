/*
 * Asks the position service about the saved entity's line name and number, and reports the
 * response's error number along with the response. If no entity is saved, run returns without
 * calling the listener at all, unlike the other lookup tasks.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCGetPosByLineRsp;

class GetPosByLineTask implements Runnable {

	final TencentBusStateManager worker;
	final BusResponseListener callback;

	GetPosByLineTask(final TencentBusStateManager worker, final BusResponseListener callback) {
		this.worker = worker;
		this.callback = callback;
	}

	@Override
	public void run() {
		TencentBusEntity busEntity = (TencentBusEntity) worker.entityManager.find(TencentBusEntity.class, null, null);
		if(busEntity != null){
			SCGetPosByLineRsp rsp = BusProtocolClient.getInstance().getPosByLine(busEntity.line_name, busEntity.line_id);
			callback.onGetPosByLineRsp(rsp.iErrNo, rsp);
		}
	}
}
