/*
 * Mutable box around one CSConfCheckReq; value may be null.
 */
package com.tencent.map.ama.protocol.MapConfProtocol;

public final class CSConfCheckReqHolder {
    public CSConfCheckReqHolder() {
    }

    public CSConfCheckReqHolder(CSConfCheckReq value) {
        this.value = value;
    }

    public CSConfCheckReq value;

}
