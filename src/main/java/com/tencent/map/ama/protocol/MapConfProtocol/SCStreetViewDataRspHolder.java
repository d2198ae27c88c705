/*
 * Mutable box holding one SCStreetViewDataRsp reference in a public field, left null by the
 * no-argument constructor.
 */
package com.tencent.map.ama.protocol.MapConfProtocol;

public final class SCStreetViewDataRspHolder {
    public SCStreetViewDataRsp value;

    public SCStreetViewDataRspHolder() {
    }

    public SCStreetViewDataRspHolder(SCStreetViewDataRsp rsp) {
        value = rsp;
    }
}
