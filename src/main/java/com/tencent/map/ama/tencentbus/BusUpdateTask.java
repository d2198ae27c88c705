/*
 * Timer task scheduled by startBusUpdates every 10000 ms; each run asks the overlay to request
 * fresh bus data.
 */
package com.tencent.map.ama.tencentbus;

import java.util.TimerTask;

class BusUpdateTask extends TimerTask {

    final BusOverlay owner;

    BusUpdateTask(BusOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requestBusData();
    }
}
