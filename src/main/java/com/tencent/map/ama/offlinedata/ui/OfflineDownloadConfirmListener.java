/*
 * Handles the confirm dialog shown before a download on a non-Wi-Fi network: confirming clears
 * refreshEnabled, so later clicks skip the dialog, then downloads the item and switches tabs;
 * cancelling does nothing.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.common.view.ConfirmDialog;

class OfflineDownloadConfirmListener implements ConfirmDialog.IDialogListener {

    final OfflineDownloadClickListener parent;

    OfflineDownloadConfirmListener(OfflineDownloadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
        // 取消
    }

    @Override
    public void onSure() {
        OfflineDataManager.getInstance().refreshEnabled = false;
        OfflineDataManager.getInstance().startDownload(parent.item);
        parent.holder.switchToManagerTab();
    }

}
