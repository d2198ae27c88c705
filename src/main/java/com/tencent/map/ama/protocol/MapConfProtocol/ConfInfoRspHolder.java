package com.tencent.map.ama.protocol.MapConfProtocol;

/**
 * Mutable box around one ConfInfoRsp; value may be null.
 */
public final class ConfInfoRspHolder {
    public ConfInfoRspHolder() {
    }

    public ConfInfoRspHolder(ConfInfoRsp value) {
        this.value = value;
    }

    public ConfInfoRsp value;

}
