package com.tencent.map.ama.protocol.MapConfProtocol;

/**
 * Mutable box around one ConfInfoReq; value may be null.
 */
public final class ConfInfoReqHolder {
    public ConfInfoReqHolder() {
    }

    public ConfInfoReqHolder(ConfInfoReq value) {
        this.value = value;
    }

    public ConfInfoReq value;

}
