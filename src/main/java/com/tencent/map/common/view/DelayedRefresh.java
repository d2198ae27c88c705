/*
 * Deferred task that hides the map view only if a hide is still requested when it runs.
 */
package com.tencent.map.common.view;

class DelayedRefresh implements Runnable {
    final MapPostCallback owner;
    DelayedRefresh(MapPostCallback owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.mapView.hideRequested)
            owner.mapView.hide();
    }
}
