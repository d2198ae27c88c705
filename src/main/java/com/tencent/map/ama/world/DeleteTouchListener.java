/*
 * Touch listener on the delete icon of a download manage list row. Lifting the finger builds a
 * confirm dialog on the adapter's activity, with delete and cancel buttons and no title. The
 * dialog's listener reaches back through this object to delete its item when the user confirms.
 */
package com.tencent.map.ama.world;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.qrom.map.R;

// 下载管理器Activity
// 删除图标触碰事件监听器
class DeleteTouchListener implements View.OnTouchListener {

    final WorldMapDownloadManageActivity.ManageAdapter adapter;
    final OfflineDataItem item;

    DeleteTouchListener(WorldMapDownloadManageActivity.ManageAdapter adapter, OfflineDataItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // remove the item
            showDeleteConfirm();
        }
        // Every event is consumed, so only the lift acts and the view's own click handling never
        // runs.
        return true;
    }

    private void showDeleteConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(adapter.activity);
        dialog.setMsg(R.string.offline_dialog_conform_delete);
        dialog.hideTitleView();
        dialog.setPositiveButton(R.string.func_delete);
        dialog.setNegativeButton(R.string.cancel);
        // The dialog listener keeps this object to reach both the item and the adapter's activity.
        dialog.setListener(new DeleteConfirmListener(this));
        dialog.show();
    }
}
