/*
 * Sends FinishOrderView's rating for its order to the server on a background thread and acts on
 * the reply. An error code shows the server's message and makes both rating buttons clickable
 * again, since onClick disabled them. Success shows the feedback toast, clears the state manager
 * and returns to the map.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCSetOrderResultRsp;
import com.tencent.qrom.map.R;

class CancelOrderTask implements Runnable {
	final FinishOrderView owner;
	final int action;

	CancelOrderTask(FinishOrderView owner, int action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void run() {
		SCSetOrderResultRsp response = TaxiApi.getInstance().setOrderResult(owner.orderId,
				action);

		// Any nonzero iErrNo counts as failure; the message text comes from the state manager's
		// lookup for that code.
		if (response.iErrNo != 0) {
			owner.getTaxiStateManager().showToast(
					owner.getTaxiStateManager().getErrorMessage(response.iErrNo));
			// 提交失败，重新启用按钮
			owner.agreementButton.setClickable(true);
			owner.complainButton.setClickable(true);
		} else {
			owner.getTaxiStateManager().showToast(
					PluginRes.getIns().getString(1,	R.string.taxi_toast_feedback_order_cancel));
			owner.getTaxiStateManager().clear();
			owner.getTaxiStateManager().back2Map();
			owner.getTaxiStateManager().getTaxiWorkerState().onViewChanged();
		}
	}
}
