/*
 * Runs a line search with the stored text, search type and city id. It reports the response's
 * error number, which is -1 if the call left it unfilled, together with the response.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCSearchLineRsp;

class SearchLineTask implements Runnable {

	final TencentBusStateManager worker;
	final String content;
	final int searchType;
	final int cityId;
	final BusResponseListener callback;

	SearchLineTask(final TencentBusStateManager worker,
			final String lineName, final int searMode, final int cityId,
			final BusResponseListener callback) {
		this.worker = worker;
		// The constructor's lineName and searMode are stored as content and searchType.
		this.content = lineName;
		this.searchType = searMode;
		this.cityId = cityId;
		this.callback = callback;
	}

	@Override
	public void run() {
		SCSearchLineRsp rsp = BusProtocolClient.getInstance().searchLine(content, searchType, cityId);
		callback.onSearchLineRsp(rsp.iErrNo, rsp);
	}
}
