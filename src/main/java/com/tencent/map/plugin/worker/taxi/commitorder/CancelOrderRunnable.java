/*
 * Cancels the owner's order on the server from a background thread, trying up to three times and
 * stopping at the first call whose error number is zero.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.worker.taxi.TaxiAccountHelper;
import com.tencent.map.plugin.worker.taxi.TaxiApi;

class CancelOrderRunnable implements Runnable {
	final CountdownTask task;

	CancelOrderRunnable(CountdownTask countdownTask) {
		this.task = countdownTask;
	}

	@Override
	public void run() {
		int count = 3;
		while (count > 0) {
			count--;
			if (TaxiApi.getInstance().cancelOrder(task.owner.orderId, TaxiAccountHelper.getSavedPhone())
					.getIErrNo() == 0) {
				break;
			}
		}
	}
}
