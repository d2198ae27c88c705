/*
 * Counts one more layout attempt on the overlay before calling scheduleLayout for the captured
 * index.
 */
package com.tencent.map.common.view;

class IncrementRunnable implements Runnable {
    final int index;
    final MapOverlay owner;
    IncrementRunnable(MapOverlay owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public void run() {
        owner.layoutRetries++;
        owner.scheduleLayout(index);
    }
}
