/*
 * Enters street view for the selected POI. With no selection a tap does nothing. On WiFi,
 * StreetActivity starts directly. Otherwise a no-WiFi dialog is shown, and
 * SelectStreetDialogCallback starts street view only for the accepting result.
 */
package com.tencent.map.app;

import android.view.View;

import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.common.net.NetUtil;

class SelectStreetEnterClickListener implements View.OnClickListener {
    final MapStateSelectStreet streetState;

    SelectStreetEnterClickListener(MapStateSelectStreet mapStateSelectStreet) {
        this.streetState = mapStateSelectStreet;
    }

    @Override
    public void onClick(View view) {
        if (this.streetState.selectedPoi != null) {
            // The statistic is recorded for every tap that has a selection, whether or not street
            // view actually opens.
            UserActionStat.statSimpleEvent("sv_enter");
            if (!NetUtil.isWifi()) {
                OfflineModeHelper.getInstance().showOfflineModeNoWIFIDialog(this.streetState.mMapActivity, new SelectStreetDialogCallback(this));
                return;
            }
            this.streetState.mMapActivity.startActivity(StreetActivity.newIntentFromOuter(this.streetState.mMapActivity, this.streetState.selectedPoi, true));
        }
    }
}
