/*
 * Listens for map engine results. While offline mode is on and the map is running, it posts a
 * refresh to the helper's shared handler, but only when a city-data check is pending. Otherwise it
 * cancels the notification.
 */
package com.tencent.map.ama.offlinemode;

import android.content.Context;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.core.engine.ResultListener;

final class MapEngineListener implements ResultListener {

    MapEngineListener(OfflineModeHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onResult(int code, String info) {
        if (OfflineModeHelper.isOfflineMode() && MapApplication.isMapRunning()) {

            if (helper.hasPendingCheck) {
                // The post moves the dialog update onto the handler's thread and carries the
                // result code to NotifyRunnable.
                OfflineModeHelper.handler.post(new NotifyRunnable(this, code));
            }

        } else {
            helper.cancelNotification(context);
        }
    }

    /**
     * Package-visible so NotifyRunnable can use the helper and context.
     */
    final OfflineModeHelper helper;
    final Context context;
}
