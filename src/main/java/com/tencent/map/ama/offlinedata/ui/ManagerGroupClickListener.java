/*
 * Click handler for a group row that toggles its expansion and, for a group with no children, may
 * open the detail screen. It writes item.selected alongside the list's expansion because
 * ManagerListAdapter.getGroupView re-applies selected on every bind.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;

class ManagerGroupClickListener implements View.OnClickListener {
	final ManagerListAdapter adapter;
	final int groupPosition;
	final OfflineDataItem item;
	ManagerGroupClickListener(ManagerListAdapter adapter, int groupPosition, OfflineDataItem item) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		if(adapter.listView.isGroupExpanded(groupPosition)) {
			item.selected = false;
			adapter.listView.collapseGroup(groupPosition);
		} else {
			item.selected = true;
			// The animated two-argument expandGroup exists only from API 14, so older devices use
			// the plain call.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				adapter.listView.expandGroup(groupPosition, true);
			} else {
				adapter.listView.expandGroup(groupPosition);
			}
		}
		// Checked after the toggle. A childless group of type 1 or 3 with CityData content opens
		// OfflineDataDetailActivity, passing a copy whose content is cleared.
		if(adapter.getChildrenCount(groupPosition) == 0) {
			if(item.type == 1 || item.type == 3) {
				CityData cityData = (CityData)item.content;
				if(cityData != null) {
					Intent i = new Intent(adapter.activity, OfflineDataDetailActivity.class);
					OfflineDataItem cite = item.copy();
					cite.content = null;
					i.putExtra("offlinedata", cite);
					adapter.activity.startActivity(i);
				}
			}
		}
	}
}
