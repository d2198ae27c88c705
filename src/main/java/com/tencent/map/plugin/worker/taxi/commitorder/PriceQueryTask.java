/*
 * A Runnable that fetches the price tiers for a coordinate from the taxi service, stores them on
 * the view, and posts message 303 so the view redraws its fee bar from the handler. It also
 * records the server clock offset.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCCheckValidCityRsp;

class PriceQueryTask implements Runnable {
    final VoiceOrderView view;
    final float lat;
    final float lng;

    PriceQueryTask(VoiceOrderView voiceOrderView, float latitude, float longitude) {
        this.view = voiceOrderView;
        this.lat = latitude;
        this.lng = longitude;
    }

    @Override
    public void run() {
        Header header = new Header();
        SCCheckValidCityRsp rsp = TaxiApi.getInstance().checkValidCity(this.lat, this.lng, header);
        // The fee list is replaced and the redraw is posted only when the call succeeded and
        // returned a list.
        if (rsp.iErrNo == 0 && rsp.vPriceArea != null) {
            this.view.fees = rsp.vPriceArea;
            this.view.handler.sendEmptyMessage(303);
        }
        if (rsp.iErrNo == 0) {
            // The offset is server time minus local time, recorded only on success.
            this.view.getTaxiStateManager().setTimeOffset(header.lCurrTime - System.currentTimeMillis());
        }
    }
}
