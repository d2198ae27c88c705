/*
 * Confirm listener for the detail screen. On confirm it clears the manager's refresh flag and
 * passes the screen's offlineData to startDownload without changing curSize. The screen stays
 * open, and cancel does nothing.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.common.view.ConfirmDialog;

/**
 * 地图管家二级界面 对话框点击事件
 */
class DetailDeleteDialogListener implements ConfirmDialog.IDialogListener {
    final OfflineDataDetailActivity activity;

    DetailDeleteDialogListener(OfflineDataDetailActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onSure() {
        OfflineDataManager.getInstance().refreshEnabled = false;
        OfflineDataManager.getInstance().startDownload(activity.offlineData);
    }

    @Override
    public void onCancel() {
    }
}
