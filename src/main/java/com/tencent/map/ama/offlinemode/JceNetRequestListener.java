/*
 * Updates the offline notification at both the start and the end of every Jce request. While
 * offline mode is on and the map is running, the helper's offline notification dialog is
 * refreshed; in every other case the notification is cancelled. None of the request arguments are
 * used.
 */
package com.tencent.map.ama.offlinemode;

import android.content.Context;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.jceutil.JceRequestNetListener;

final class JceNetRequestListener implements JceRequestNetListener {

    JceNetRequestListener(OfflineModeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onJceRequestEnd(String cmd, String jce_name, int error_code,
                                String module) {
        Context context = MapApplication.getContext();
        // onJceRequestBegin applies the identical check, so both phases have the same effect.
        if (OfflineModeHelper.isOfflineMode() && MapApplication.isMapRunning())
            helper.updateNotifyDialogOffline(context, false);
        else
            helper.cancelNotification(context);
    }

    @Override
    public void onJceRequestBegin(String cmd, String jce_name, int error_code,
                                  String module) {
        Context context = MapApplication.getContext();
        if (OfflineModeHelper.isOfflineMode() && MapApplication.isMapRunning())
            helper.updateNotifyDialogOffline(context, false);
        else
            helper.cancelNotification(context);
    }

    private final OfflineModeHelper helper;
}
