/*
 * Mutable box holding one StreetViewBlockRsp reference in a public field, left null by the
 * no-argument constructor.
 */
package com.tencent.map.ama.protocol.MapConfProtocol;

public final class StreetViewBlockRspHolder {
    public StreetViewBlockRsp value;

    public StreetViewBlockRspHolder() {
    }

    public StreetViewBlockRspHolder(StreetViewBlockRsp rsp) {
        value = rsp;
    }
}
