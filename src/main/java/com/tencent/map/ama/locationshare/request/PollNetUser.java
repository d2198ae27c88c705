/*
 * Forwards successful network results to a StatusPoller: when errorCode is 0 and the response is
 * non-null, its bytes and charset go to the poller's callback.
 */
package com.tencent.map.ama.locationshare.request;

import com.tencent.map.common.net.NetUser;

class PollNetUser extends NetUser {
	final StatusPoller poller;

	PollNetUser(StatusPoller poller) {
		this.poller = poller;
	}

	@Override
	public void onResult(int errorCode, Object response) {
		if (errorCode == 0) {
			NetResultData resultData = (NetResultData) response;
			if (resultData != null) {
				poller.callback.onResponse(resultData.data, resultData.charset);
			}
		}
	}
}
