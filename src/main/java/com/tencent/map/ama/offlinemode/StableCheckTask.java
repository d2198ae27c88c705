/*
 * Runs on the helper's handler after the map settles. Once offline data has finished initializing,
 * it looks up the map's current city. If that city has info but no POI data, it marks a check as
 * pending and asks the helper to check that city's data.
 */
package com.tencent.map.ama.offlinemode;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.offlinedata.download.OfflineCityInfo;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;

class StableCheckTask implements Runnable {

    StableCheckTask(MapStableListener mapStableListener) {
        owner = mapStableListener;
    }

    @Override
    public void run() {
        // Before init finishes, it returns without marking anything, so a later stable event can
        // post the task again.
        if (!OfflineDataManager.getInstance().isInitFinished()) {
            return;
        }

        String currentCity = MapActivity.tencentMap.getCurCity();
        OfflineCityInfo currentCityInfo2 = OfflineDataManager.getInstance().buildCityInfo(currentCity);
        if (currentCityInfo2 != null && !currentCityInfo2.hasPoiData) {
            // Set before the check starts, so MapStableListener stops posting tasks and
            // MapEngineListener begins forwarding results.
            owner.helper.hasPendingCheck = true;
            OfflineModeHelper.checkCityData(owner.helper, owner.context, currentCity);
        }
    }

    final MapStableListener owner;
}
