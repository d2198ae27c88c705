/*
 * Each time the map settles, this schedules a StableCheckTask on the helper's handler. It does so
 * only when MapActivity holds a map and no city-data check is pending yet.
 */
package com.tencent.map.ama.offlinemode;

import android.content.Context;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.core.engine.IMapStabledListener;

final class MapStableListener implements IMapStabledListener {

    MapStableListener(OfflineModeHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onStable() {
        // Once StableCheckTask sets hasPendingCheck, later stable events post nothing.
        if (MapActivity.tencentMap != null && !helper.hasPendingCheck) {
            OfflineModeHelper.handler.post(new StableCheckTask(this));
        }
    }

    final OfflineModeHelper helper;

    final Context context;
}
