/*
 * On click, dismisses the activity's progress dialog first and then finishes the activity.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.View;

/**
 * 关闭对话框点击事件
 */
class CloseDialogClickListener implements View.OnClickListener {
    final OfflineDataDownloadActivity activity;

    CloseDialogClickListener(OfflineDataDownloadActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
