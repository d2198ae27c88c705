/*
 * Keeps the offline-mode notification in step with ad results. Whether an ad is shown or fails to
 * load, it refreshes the helper's offline notification dialog while offline mode is on and the map
 * is running, and cancels the notification otherwise.
 */
package com.tencent.map.ama.offlinemode;

import android.content.Context;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.adver.AdverManager;

final class AdStateListener implements AdverManager.Callback {

    AdStateListener(OfflineModeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onShown() {
        Context context = MapApplication.getContext();
        // onFailed repeats this exact check, so success and failure have the same effect here.
        if (OfflineModeHelper.isOfflineMode() && MapApplication.isMapRunning()) {
            helper.updateNotifyDialogOffline(context, false);
        } else {
            helper.cancelNotification(context);
        }
    }

    @Override
    public void onFailed() {
        Context context = MapApplication.getContext();
        if (OfflineModeHelper.isOfflineMode() && MapApplication.isMapRunning()) {
            helper.updateNotifyDialogOffline(context, false);
        } else {
            helper.cancelNotification(context);
        }
    }

    private final OfflineModeHelper helper;
}
