/*
 * Positive-button listener for the GPS tip dialog: it records the "no more notify" choice, then
 * dismisses the dialog and opens the system location settings.
 */
package com.tencent.map.app;

import android.view.View;

import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.SystemUtil;

class GpsTipConfirmListener implements View.OnClickListener {
    final MapLocationController mOwner;
    
    GpsTipConfirmListener(MapLocationController owner) {
        this.mOwner = owner;
    }

    @Override
    public void onClick(View v) {
        boolean confirmed = mOwner.mGpsDialog.isSettingChecked();
        if (confirmed) {
            Settings.getInstance().put("HAS_GPS_TIP_CONFIRMED", confirmed);
            // 86400000 ms is one day, so a checked box suppresses the tip for 30 days; showGpsTip
            // reads both keys.
            Settings.getInstance().put("DUE_TIME_GPS_TIP", System.currentTimeMillis() + 30 * 86400000L);
        }
        MapActivity activity = (MapActivity) mOwner.mActivityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mOwner.mGpsDialog.dismiss();
        SystemUtil.openWifiGpsSetting(activity, 1);
    }
}
