/*
 * Reacts to the cancel confirmation dialog: a matching result while the countdown still runs shows
 * a progress bar and starts a background thread that reports the cancellation.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class CancelCallBack implements PluginWorkerCallBack {
	final WaitingStateView owner;

	CancelCallBack(WaitingStateView waitingStateView) {
		this.owner = waitingStateView;
	}

	@Override
	public void onException(Exception e) {

	}

	@Override
	public void onResult(PluginWorkerOutPara outPut) {
		// A zero countdown means the wait has already ended, so nothing is cancelled.
		if (android.R.attr.label == outPut.iRet && owner.remainingSeconds != 0) {
			owner.showCancelProgress();
			new Thread(new CancelRetryRunnable(this)).start();
		}
	}

	@Override
	public void onProcessing(float rate, boolean extra) {
	}
}
