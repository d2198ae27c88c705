package com.tencent.map.ama.protocol.MapConfProtocol;

/**
 * Mutable box around one SCConfCheckRsp; value may be null.
 */
public final class SCConfCheckRspHolder {
    public SCConfCheckRspHolder() {
    }

    public SCConfCheckRspHolder(SCConfCheckRsp value) {
        this.value = value;
    }

    public SCConfCheckRsp value;

}
