/*
 * Long-press handler for a group row that chooses the confirmation dialog by child count. A group
 * with children gets a delete-all prompt naming the city, wired to GroupDeleteAllListener. A
 * childless group gets the plain prompt, wired to GroupDeleteListener.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.View;

import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.qrom.map.R;

class GroupLongClickListener implements View.OnLongClickListener {
	final ManagerListAdapter adapter;
	final int groupPosition;
	final OfflineDataItem item;
	GroupLongClickListener(ManagerListAdapter adapter, int groupPosition, OfflineDataItem item) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.item = item;
	}
	@Override
	public boolean onLongClick(View v) {
		int count = adapter.getChildrenCount(groupPosition);
		if(count > 0) {
			// Requires item.content to be a CityData here, since its name fills the placeholder in
			// the delete-all message.
			String msg = String.format(adapter.activity.getString(R.string.offline_dialog_conform_delete_all), ((CityData)item.content).name);
			ConfirmDialog aChoiDialog = new ConfirmDialog(adapter.activity);
			aChoiDialog.setMsg(msg);
			aChoiDialog.hideTitleView();
			aChoiDialog.setPositiveButton(R.string.func_delete);
			aChoiDialog.setNegativeButton(R.string.cancel);
			aChoiDialog.setListener(new GroupDeleteAllListener(this));
			aChoiDialog.show();
		} else if(count == 0) {
			ConfirmDialog aChoiDialog = new ConfirmDialog(adapter.activity);
			aChoiDialog.setMsg(R.string.offline_dialog_conform_delete);
			aChoiDialog.hideTitleView();
			aChoiDialog.setPositiveButton(R.string.func_delete);
			aChoiDialog.setNegativeButton(R.string.cancel);
			aChoiDialog.setListener(new GroupDeleteListener(this));
			aChoiDialog.show();
		}
		// Returning true consumes the long press, so the row's click listener does not also toggle
		// the group.
		return true;
	}
}
