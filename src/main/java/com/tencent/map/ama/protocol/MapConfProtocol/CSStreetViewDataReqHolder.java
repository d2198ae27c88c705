package com.tencent.map.ama.protocol.MapConfProtocol;

/**
 * Mutable box around one CSStreetViewDataReq; value may be null.
 */
public final class CSStreetViewDataReqHolder {
	public CSStreetViewDataReqHolder() {
	}

	public CSStreetViewDataReqHolder(CSStreetViewDataReq value) {
		this.value = value;
	}

	public CSStreetViewDataReq value;

}
