package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.common.view.ConfirmDialog;

/**
 * 地图管家下载界面 对话框确认点击Listener
 */
class RemoveItemConfirmListener implements ConfirmDialog.IDialogListener {
    final OfflineDataDownloadActivity activity;
    final OfflineDataItem item;

    RemoveItemConfirmListener(OfflineDataDownloadActivity aActivity, OfflineDataItem aItem) {
        activity = aActivity;
        item = aItem;
    }

    /**
     * Confirming only resumes the item's paused task. Sizes are left as they are.
     */
    @Override
    public void onSure() {
        // Refresh is turned off before the resume, as in the other confirm listeners.
        OfflineDataManager.getInstance().refreshEnabled = false;
        OfflineDataManager.getInstance().resumeTask(item);
    }

    @Override
    public void onCancel() {
    }
}
