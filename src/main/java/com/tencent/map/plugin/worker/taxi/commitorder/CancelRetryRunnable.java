/*
 * Sends result value 7 for the waiting view's order up to three times on a background thread. On
 * success it hides the progress bar, leaves the waiting screen and stops the countdown; after the
 * third failure it hides the bar and shows an error toast.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.qrom.map.R;

class CancelRetryRunnable implements Runnable {
	final CancelCallBack owner;

	CancelRetryRunnable(CancelCallBack cancelCallBack) {
		this.owner = cancelCallBack;
	}

	@Override
	public void run() {
		int count = 3;
		while (count > 0) {
			count--;
			if (TaxiApi.getInstance().setOrderResult(owner.owner.orderId, 7).getIErrNo() != 0) {
				if (count == 0) {
					owner.owner.dismissCancelProgress();
					owner.owner.getTaxiStateManager()
							.showToast(PluginRes.getIns().getString(1, R.string.taxi_cancel_err));
				}
			} else {
				owner.owner.dismissCancelProgress();
				// Commit status 3 clears the taxi state and returns to the map; any other status
				// goes back to idle.
				if (owner.owner.commitStatus == 3) {
					owner.owner.getTaxiStateManager().clear();
					owner.owner.getTaxiStateManager().back2Map();
					owner.owner.getTaxiStateManager().getTaxiWorkerState().onViewChanged();
				} else {
					owner.owner.getTaxiStateManager().back2Idle();
				}
				owner.owner.timer.cancel();
				// Zeroing the counter stops later cancel clicks and reply polls from acting.
				owner.owner.remainingSeconds = 0;
				break;
			}
		}
	}
}
