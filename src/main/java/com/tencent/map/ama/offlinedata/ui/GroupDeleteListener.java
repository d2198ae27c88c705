/*
 * Confirm-dialog callback for a group row without children. Confirming deletes only that group's
 * own task and then calls postSearch with an empty string; cancel does nothing.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.common.view.ConfirmDialog;

class GroupDeleteListener implements ConfirmDialog.IDialogListener {
	final GroupLongClickListener parent;
	GroupDeleteListener(GroupLongClickListener parent) {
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
