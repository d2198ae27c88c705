/*
 * A Runnable tied to a MapStatePoiList whose run method does nothing.
 */
package com.tencent.map.ama.poi.ui;

class PoiListEmptyRunnable implements Runnable {
    final MapStatePoiList poiList;

    PoiListEmptyRunnable(MapStatePoiList list) {
        this.poiList = list;
    }
    
    @Override
    public void run() {
    }
}
