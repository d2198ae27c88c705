/*
 * Runnable that asks TaxiApi.checkValidCity about the given coordinates. On a zero error code it
 * stores the returned price areas on the CommitOrderView. It also records the offset between
 * server and local clocks, taken from the response Header.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCCheckValidCityRsp;

/**
 * 检查城市alt
 */
class CheckValidCityAltTask implements Runnable {
    
    final CommitOrderView controller;
    final float latitude;
    final float longitude;
    
    CheckValidCityAltTask(CommitOrderView controller, float latitude, float longitude) {
        this.controller = controller;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        // The Header is passed into checkValidCity and read afterwards, so lCurrTime is only used
        // once the call has returned.
        Header header = new Header();
        SCCheckValidCityRsp responseN = TaxiApi.getInstance().checkValidCity(latitude, longitude, header);
        if (responseN.iErrNo == 0 && responseN.vPriceArea != null) {
            controller.fees = responseN.vPriceArea;
            // Sent only after fees is assigned, so whatever reacts to 303 on the controller's
            // handler sees the new list.
            controller.handler.sendEmptyMessage(303);
        }
        
        if (responseN.iErrNo == 0) {
            // Offset is server time minus local time: a server value of 1,000,500 ms and a local
            // value of 1,000,000 ms give 500.
            long errorTime = header.lCurrTime - System.currentTimeMillis();
            controller.getTaxiStateManager().setTimeOffset(errorTime);
        }
    }
}
