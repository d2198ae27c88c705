/*
 * Confirm listener for a whole list of items. On confirm it clears the manager's refresh flag and
 * hands the list to a DeleteListRunnable on a new thread. Cancel does nothing.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.common.view.ConfirmDialog;

import java.util.List;

/**
 * 删除地图数据确认对话框点击listener
 */
class DeleteAllConfirmListener implements ConfirmDialog.IDialogListener {
    final OfflineDataDownloadActivity activity;
    final List items;

    DeleteAllConfirmListener(OfflineDataDownloadActivity aActivity, List aItems) {

        activity = aActivity;
        items = aItems;
    }

    @Override
    public void onSure() {
        OfflineDataManager.getInstance().refreshEnabled = false;
        new Thread(new DeleteListRunnable(this)).start();
    }

    @Override
    public void onCancel() {
    }
}
