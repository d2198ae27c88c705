/*
 * Fetches the input history for the saved phone number off the UI thread and, only when the call
 * succeeds with a non-empty list, posts that list to the owner's handler as message 301.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.worker.taxi.TaxiAccountHelper;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetHistoryForInputRsp;

class HistoryRunnable implements Runnable {
	final CommitOrderView owner;

	HistoryRunnable(CommitOrderView commitOrderView) {
		this.owner = commitOrderView;
	}

	@Override
	public void run() {
		SCGetHistoryForInputRsp rsp = TaxiApi.getInstance().getHistoryForInput(TaxiAccountHelper.getSavedPhone());
		if (rsp.iErrNo == 0 && rsp.getVHistoryInfoList() != null && rsp.getVHistoryInfoList().size() > 0) {
			owner.handler.obtainMessage(301, rsp.getVHistoryInfoList()).sendToTarget();
		}
	}
}
