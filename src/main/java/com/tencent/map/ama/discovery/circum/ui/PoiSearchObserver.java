/*
 * Completion observer for searches around my location or the map center; whatever the result, it
 * opens the map via returnToMap.
 */
package com.tencent.map.ama.discovery.circum.ui;

import com.tencent.map.common.Observer;

class PoiSearchObserver implements Observer {
    final CircumSearchActivity activity;

    PoiSearchObserver(CircumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int serviceID, Object result) {
        activity.returnToMap();
    }
}
