/*
 * Receives the answer to CallingStateView's get-on confirmation and, on the expected result,
 * closes the order: it takes one booking off the saved count if a pickup time is set, clears the
 * state manager, leaves the screen, stops the poller and reports action 4 to the server.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class CancelOrderCallback implements PluginWorkerCallBack {
	final CallingStateView callingView;

	CancelOrderCallback(CallingStateView callingView) {
		this.callingView = callingView;
	}

	@Override
	public void onProcessing(float progress, boolean isShow) {
	}

	@Override
	public void onResult(PluginWorkerOutPara result) {
		// Any other iRet leaves the order and the poller untouched.
		if (android.R.attr.label == result.iRet) {
			if (callingView.bookTime > 0) {
				PluginUtil.putToSettings("TAXI_BOOK_NUMBER",
						PluginUtil.getFromSettings("TAXI_BOOK_NUMBER") - 1);
			}
			callingView.getTaxiStateManager().clear();
			callingView.onBackKey();
			callingView.getTaxiStateManager().getTaxiWorkerState().onViewChanged();
			CallingStateView.pollThread = null;
			callingView.stopped = true;
			callingView.sendOrderAction(4);
		}

	}

	@Override
	public void onException(Exception e) {
	}

}
