/*
 * Confirm-dialog listener for deleting one offline data item: on confirm it asks
 * OfflineDataManager to delete the owner's item and then refreshes the manage activity's list;
 * cancel does nothing.
 */
package com.tencent.map.ama.world;

import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.common.view.ConfirmDialog;

// 下载管理器Activity
// 确认删除对话框
class DeleteConfirmListener implements ConfirmDialog.IDialogListener {

        final DeleteTouchListener owner;

        DeleteConfirmListener(DeleteTouchListener owner) {
            this.owner = owner;
        }

        @Override
        public void onSure() {
            OfflineDataManager.getInstance().deleteTask(owner.item, true);
            owner.adapter.activity.refreshList();
        }

        @Override
        public void onCancel() {
        }
    }
