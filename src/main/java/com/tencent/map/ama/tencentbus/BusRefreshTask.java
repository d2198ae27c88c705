/*
 * Timer task scheduled by adjustUpdateInterval at the retuned period; each run asks the overlay to
 * request fresh bus data.
 */
package com.tencent.map.ama.tencentbus;

import java.util.TimerTask;

class BusRefreshTask extends TimerTask {

    final BusOverlay owner;

    BusRefreshTask(BusOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requestBusData();
    }
}
