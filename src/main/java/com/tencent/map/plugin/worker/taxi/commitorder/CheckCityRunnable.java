/*
 * Asks the server, off the UI thread, whether the given coordinates lie in a served city. On
 * success with price areas it stores them in the owner and signals its handler with message 303,
 * and on any success it records the server time minus the local time.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCCheckValidCityRsp;

class CheckCityRunnable implements Runnable {
	final VoiceOrderState owner;
	private final float longitude;
	private final float latitude;

	/**
	 * Arguments come latitude first, the same order checkValidCity takes them.
	 */
	CheckCityRunnable(VoiceOrderState owner, float latitude, float longitude) {
		this.owner = owner;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void run() {
		Header header = new Header();
		SCCheckValidCityRsp rsp = TaxiApi.getInstance().checkValidCity(latitude, longitude, header);
		if (rsp.iErrNo == 0 && rsp.vPriceArea != null) {
			owner.fees = rsp.vPriceArea;
			owner.handler.sendEmptyMessage(303);
		}
		if (rsp.iErrNo == 0) {
			owner.getTaxiStateManager().setTimeOffset(header.lCurrTime - System.currentTimeMillis());
		}
	}
}
