/*
 * A Runnable that focuses the overlay item at the POI list's pending index, passing false. It
 * opens the overlay's detail view only when the list's title mode is 1.
 */
package com.tencent.map.ama.poi.ui;

class PoiListShowDetailRunnable implements Runnable {

    final MapStatePoiList poiList;

    PoiListShowDetailRunnable(MapStatePoiList poiList) {
        this.poiList = poiList;
    }

    @Override
    public void run() {
        this.poiList.poiOverlay.focusItem(this.poiList.pendingPoiIndex, false);
        if (this.poiList.titleMode == 1) {
            this.poiList.poiOverlay.openDetailView();
        }
    }
}
