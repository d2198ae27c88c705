/*
 * Completion observer for searches around a named place; whatever the result, it opens the map via
 * returnToMap.
 */
package com.tencent.map.ama.discovery.circum.ui;

import com.tencent.map.common.Observer;

class NearbySearchObserver implements Observer {
    final CircumSearchActivity activity;

    NearbySearchObserver(CircumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int key1, Object result) {
        activity.returnToMap();
    }
}
