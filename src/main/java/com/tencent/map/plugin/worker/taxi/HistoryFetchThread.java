/*
 * Background thread that loads the saved phone number's history through TaxiApi and, on error code
 * 0, hands the returned list to the callback on this worker thread. On any other code it shows a
 * toast built from that code by the state manager.
 */
package com.tencent.map.plugin.worker.taxi;

import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetHistoryInfoRsp;

import java.util.ArrayList;

/**
 * 	历史信息获取线程
 *
 */
final class HistoryFetchThread extends Thread {
    final String phone;
    final HistoryCallback callback;
    final TaxiStateManager taxiState;
	HistoryFetchThread(String phone, HistoryCallback callback, TaxiStateManager stateManager) {
		this.phone = phone;
		this.callback = callback;
		this.taxiState = stateManager;
	}
	@Override
	public void run() {
		// 请求接口获取数据
		SCGetHistoryInfoRsp rsp = TaxiApi.getInstance().getHistoryInfo(phone);
		if (rsp.iErrNo == 0) {
			ArrayList infoList = rsp.vHistoryInfoList;
			if (callback != null) {
				callback.onHistoryLoaded(infoList);
			}
		} else {
			// A failure never reaches the callback; the toast is shown whether or not a callback
			// was given.
			taxiState.showToast(taxiState.getErrorMessage(rsp.iErrNo));
		}
	}
}
