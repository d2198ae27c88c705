/*
 * Runnable that queries TaxiApi.checkValidCity for a latitude/longitude pair. With a zero error
 * code it puts any price areas into the controller's fees, posts 303, and stores the
 * server-minus-local clock offset.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCCheckValidCityRsp;

/**
 * 检查城市
 */
class CheckValidCityTask implements Runnable {
    
    final CommitOrderView controller;
    final float latitude;
    final float longitude;
    
    CheckValidCityTask(CommitOrderView controller, float latitude, float longitude) {
        this.controller = controller;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        // Filled in by checkValidCity, so lCurrTime is only meaningful after the call below.
        Header header = new Header();
        SCCheckValidCityRsp responseCR = TaxiApi.getInstance().checkValidCity(latitude, longitude, header);
        
        if (responseCR.iErrNo == 0 && responseCR.vPriceArea != null) {
            controller.fees = responseCR.vPriceArea;
            // Posted after fees is set, so a handler reacting to 303 reads the updated list.
            controller.handler.sendEmptyMessage(303);
        }
        
        if (responseCR.iErrNo == 0) {
            // A server clock of 2,000,000 ms against a local 2,000,300 ms gives an offset of -300.
            long errorTime = header.lCurrTime - System.currentTimeMillis();
            controller.getTaxiStateManager().setTimeOffset(errorTime);
        }
    }
}
