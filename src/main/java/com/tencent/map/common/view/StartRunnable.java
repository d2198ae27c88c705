/*
 * Second step queued by DelayedStart; when run, asks its MapOverlay to adjustCenter.
 */
package com.tencent.map.common.view;

class StartRunnable implements Runnable {
    final DelayedStart owner;
    StartRunnable(DelayedStart owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.adjustCenter();
    }
}
