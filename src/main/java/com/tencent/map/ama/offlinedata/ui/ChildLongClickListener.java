/*
 * Long-press handler for a child row of the offline-data manager list. It builds a delete
 * confirmation dialog whose positive button goes to ChildDeleteListener, which reads this
 * listener's adapter and item.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.View;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.qrom.map.R;

class ChildLongClickListener implements View.OnLongClickListener {
	final ManagerListAdapter adapter;
	final OfflineDataItem item;
	ChildLongClickListener(ManagerListAdapter adapter, OfflineDataItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public boolean onLongClick(View v) {
		ConfirmDialog aChoiDialog = new ConfirmDialog(adapter.activity);
		aChoiDialog.setMsg(R.string.offline_dialog_conform_delete);
		aChoiDialog.hideTitleView();
		aChoiDialog.setPositiveButton(R.string.func_delete);
		aChoiDialog.setNegativeButton(R.string.cancel);
		aChoiDialog.setListener(new ChildDeleteListener(this));
		aChoiDialog.show();
		// Returning false leaves the long press unconsumed, unlike GroupLongClickListener, which
		// returns true.
		return false;
	}
}
