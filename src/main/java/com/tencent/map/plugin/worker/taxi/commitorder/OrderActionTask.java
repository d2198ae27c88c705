/*
 * Reports an order action for CallingStateView's current order on the thread started by
 * sendOrderAction; only a failure reaches the user, as the server's error message.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCSetOrderResultRsp;

class OrderActionTask implements Runnable {
	final CallingStateView owner;
	final int action;

	OrderActionTask(CallingStateView owner, int action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void run() {
		SCSetOrderResultRsp response = TaxiApi.getInstance().setOrderResult(owner.orderId,
				action);

		if (response.iErrNo != 0) {
			owner.getTaxiStateManager().showToast(
					owner.getTaxiStateManager().getErrorMessage(response.iErrNo));
		}
	}
}
