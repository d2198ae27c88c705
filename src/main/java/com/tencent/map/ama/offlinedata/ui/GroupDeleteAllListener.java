/*
 * Confirm-dialog callback used when a group row with children is long-pressed. On confirmation it
 * asks OfflineDataManager for every item related to the group's item, deletes each one, then calls
 * postSearch with an empty string on the activity.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.common.view.ConfirmDialog;

import java.util.Iterator;
import java.util.List;

class GroupDeleteAllListener implements ConfirmDialog.IDialogListener {
	final GroupLongClickListener parent;
	GroupDeleteAllListener(GroupLongClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onSure() {
		deleteRecords(parent.item);
		parent.adapter.activity.postSearch("");
	}
	@Override
	public void onCancel() {
	}

	/**
	 * Deletes every task related to the selected item.
	 */
	private void deleteRecords(OfflineDataItem selectItem) {
		// Needs a non-null list here; an empty list deletes nothing, but postSearch is still
		// called afterwards.
		List deleteList = OfflineDataManager.getInstance().getRelatedItems(selectItem);
		Iterator dellIt = deleteList.iterator();
		while (dellIt.hasNext()) {
			OfflineDataManager.getInstance().deleteTask((OfflineDataItem) dellIt
					.next(), true);
		}
	}

}
