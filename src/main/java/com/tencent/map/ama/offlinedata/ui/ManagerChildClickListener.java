/*
 * Click handler for a child row that opens OfflineDataDetailActivity for items of type 1 or 3,
 * passing a copy of the item under the extra key "offlinedata"; other types do nothing.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;

class ManagerChildClickListener implements View.OnClickListener {
	final ManagerListAdapter adapter;
	final OfflineDataItem item;
	ManagerChildClickListener(ManagerListAdapter adapter, OfflineDataItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		if(item.type == 1 || item.type == 3) {
			Intent i = new Intent(adapter.activity, OfflineDataDetailActivity.class);
			OfflineDataItem cite = item.copy();
			// Clearing content on the copy leaves the original item, still held by the list,
			// untouched.
			cite.content = null;
			i.putExtra("offlinedata", cite);
			adapter.activity.startActivity(i);
		}	
	}
}
