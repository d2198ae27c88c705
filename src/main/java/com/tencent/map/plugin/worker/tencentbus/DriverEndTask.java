/*
 * Ends the current drive by reading the saved entity and sending its user id, line name and line
 * number to the end-driving call. With no saved entity it reports -2 and a null response;
 * otherwise it reports the response's own error number.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverEndRsp;

class DriverEndTask implements Runnable {

	final TencentBusStateManager worker;
	final BusResponseListener callback;

	DriverEndTask(final TencentBusStateManager worker, final BusResponseListener callback) {
		this.worker = worker;
		this.callback = callback;
	}

	@Override
	public void run() {
		TencentBusEntity busEntity = (TencentBusEntity) worker.entityManager.find(TencentBusEntity.class, null, null);
		if(busEntity == null){
			callback.onDriverEndRsp(-2, null);
		}else{
			SCDriverEndRsp rsp = BusProtocolClient.getInstance().endDriving(busEntity.uin, busEntity.line_name, busEntity.line_id);
			callback.onDriverEndRsp(rsp.iErrNo, rsp);
		}
	}
}
