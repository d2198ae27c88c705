/*
 * Click listener for the offline data update dialog: it opens the download screen flagged for the
 * current city's zero update, stores OFFLINE_DATA_UPDATE_OLDDATA as true, then dismisses the
 * dialog.
 */
package com.tencent.map.app;

import android.content.Intent;
import android.view.View;

import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.ConfirmDialog;

class OfflineUpdateClickListener implements View.OnClickListener {
    final MapActivity mActivity;
    final ConfirmDialog mDialog;
    
    OfflineUpdateClickListener(MapActivity activity, ConfirmDialog dialog) {
        this.mActivity = activity;
        this.mDialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = OfflineDataDownloadActivity.createIntent(mActivity);
        intent.putExtra("current_city_zero_update", true);
        mActivity.startActivity(intent);
        Settings.getInstance().put("OFFLINE_DATA_UPDATE_OLDDATA", true);
        mDialog.dismiss();
    }
}
