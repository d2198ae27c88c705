/*
 * Runs the overlay's captureSnapshot for the index captured when this task was created.
 */
package com.tencent.map.common.view;

class InvokeRunnable implements Runnable {
    final int index;
    final MapOverlay owner;
    InvokeRunnable(MapOverlay owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public void run() {
        owner.captureSnapshot(index);
    }
}
