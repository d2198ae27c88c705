/*
 * Listens for search state changes. While offline mode is on and the map is running, types 1 and 2
 * refresh the helper's offline notification dialog and other types do nothing. Otherwise, any
 * state change cancels the notification.
 */
package com.tencent.map.ama.offlinemode;

import android.content.Context;

import com.tencent.map.app.MapApplication;
import com.tencent.map.service.SearchParam;
import com.tencent.map.service.SearchStateListener;

final class OfflineSearchListener implements SearchStateListener {

    OfflineSearchListener(OfflineModeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onStateChanged(int type, int result, SearchParam param) {
        Context context = MapApplication.getContext();
        // The result and param arguments are not used; only the type and the two global checks
        // matter.
        if (OfflineModeHelper.isOfflineMode() && MapApplication.isMapRunning()) {
            if (type == 1) {
                helper.updateNotifyDialogOffline(context, false);
            } else if (type == 2) {
                helper.updateNotifyDialogOffline(context, false);
            }
        } else {
            helper.cancelNotification(context);
        }
    }

    private final OfflineModeHelper helper;
}
