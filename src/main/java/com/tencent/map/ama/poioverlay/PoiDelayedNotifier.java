/*
 * Runnable posted by PoiOverlay that gives a search result to the detail card after a delay, and
 * does nothing if no card has been created.
 */
package com.tencent.map.ama.poioverlay;

import com.tencent.map.ama.poi.data.Poi;

class PoiDelayedNotifier implements Runnable {
    final PoiOverlay owner;
    final Poi poi;

    PoiDelayedNotifier(PoiOverlay owner, Poi poi) {
        this.owner = owner;
        this.poi = poi;
    }

    @Override
    public void run() {
        if (owner.detailView != null) {
            owner.detailView.setItem(4, poi);
        }
    }
}
