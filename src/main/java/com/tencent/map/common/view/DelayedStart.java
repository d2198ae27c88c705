/*
 * When run, queues a StartRunnable on the overlay's handler 200 ms later, which calls
 * adjustCenter.
 */
package com.tencent.map.common.view;

class DelayedStart implements Runnable {
    final MapOverlay owner;
    DelayedStart(MapOverlay owner) {
        this.owner = owner;
    }

    public void run() {
        owner.handler.postDelayed(new StartRunnable(this), 200L);
    }
}
