/*
 * Confirm-dialog callback for a child row. Confirming deletes the row's task through
 * OfflineDataManager and then calls postSearch with an empty string on the owning activity. Cancel
 * does nothing.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.common.view.ConfirmDialog;

class ChildDeleteListener implements ConfirmDialog.IDialogListener {
	final ChildLongClickListener parent;
	ChildDeleteListener(ChildLongClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onSure() {
		OfflineDataManager.getInstance().deleteTask(parent.item, true);
		parent.adapter.activity.postSearch("");
	}
	@Override
	public void onCancel() {
	}
}
