/*
 * A Runnable that asks the taxi service whether the current location is in a served city and
 * writes the reply back to the owning view. It sends a handler message when the city is closed,
 * stores the returned price list, and records how far the server clock is from the local clock.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCCheckValidCityRsp;

class CityCheckTask implements Runnable {
    final NavMainStateView owner;
    final LocationObserver.LocationResult location;

    CityCheckTask(NavMainStateView navMainStateView, LocationObserver.LocationResult locationResult) {
        this.owner = navMainStateView;
        this.location = locationResult;
    }

    @Override
    public void run() {
        Header header = new Header();
        SCCheckValidCityRsp rsp = TaxiApi.getInstance().checkValidCity((float) this.location.latitude, (float) this.location.longitude, header);
        // A successful reply whose open flag is anything other than 1 counts as a closed city, and
        // message 7003 lets the owner react on its handler.
        if (rsp.iErrNo == 0 && rsp.getIOpenFlag() != 1) {
            this.owner.handler.sendEmptyMessage(7003);
        }
        if (!(rsp.getVPriceArea() == null || rsp.getVPriceArea().size() < 0)) {
            this.owner.fees = rsp.getVPriceArea();
        }
        if (rsp.iErrNo == 0) {
            // Server time from the reply header minus local time gives the clock offset, for
            // example 1,000,500 − 1,000,000 = 500 ms, and it is stored only on success.
            this.owner.getTaxiStateManager().setTimeOffset(header.lCurrTime - System.currentTimeMillis());
        }
    }
}
