/*
 * Marks the owning overlay's detail card as closed once the close callback fires, so later search
 * results reach the card at once.
 */
package com.tencent.map.ama.poioverlay;

import com.tencent.map.common.FlagCallback;

class DetailCloseCallback implements FlagCallback {
    final PoiOverlay owner;

    DetailCloseCallback(PoiOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        owner.detailClosed = true;
    }
}
