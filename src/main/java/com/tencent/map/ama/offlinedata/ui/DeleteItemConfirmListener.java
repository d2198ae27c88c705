/*
 * Confirm listener for a single item. On confirm it clears the manager's refresh flag, sets the
 * item's curSize to 0 and passes the item to startDownload. Cancel does nothing.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.common.view.ConfirmDialog;

/**
 * 删除item点击确定后点击listener
 */
class DeleteItemConfirmListener implements ConfirmDialog.IDialogListener {
    final OfflineDataDownloadActivity activity;
    final OfflineDataItem item;

    DeleteItemConfirmListener(OfflineDataDownloadActivity aActivity, OfflineDataItem aItem) {
        activity = aActivity;
        item = aItem;
    }

    @Override
    public void onSure() {
        OfflineDataManager.getInstance().refreshEnabled = false;
        // curSize is zeroed before startDownload is called, so the manager receives the item with
        // its size already reset.
        item.curSize = 0;
        OfflineDataManager.getInstance().startDownload(item);
    }

    @Override
    public void onCancel() {
    }
}
