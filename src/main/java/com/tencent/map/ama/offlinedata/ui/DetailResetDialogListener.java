/*
 * Confirm listener that resets the detail screen's offlineData. It sets curSize to 0, clears the
 * manager's refresh flag, passes the item to startDownload, and only then finishes the screen.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.common.view.ConfirmDialog;

/**
 * 地图管家二级界面 对话框点击事件，确认后关闭界面
 */
class DetailResetDialogListener implements ConfirmDialog.IDialogListener {
    final OfflineDataDetailActivity activity;

    DetailResetDialogListener(OfflineDataDetailActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onSure() {
        activity.offlineData.curSize = 0;
        OfflineDataManager.getInstance().refreshEnabled = false;
        OfflineDataManager.getInstance().startDownload(activity.offlineData);
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
