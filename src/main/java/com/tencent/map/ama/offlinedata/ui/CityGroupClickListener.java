/*
 * Click handler for a top-level row in CityChangeActivity's city list. It toggles that group
 * between expanded and collapsed by asking the list for its current state.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.View;

class CityGroupClickListener implements View.OnClickListener {
	final CityListAdapter adapter;
	final int groupPosition;
	
	CityGroupClickListener(CityListAdapter adapter, int groupPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.activity.cityListView.isGroupExpanded(groupPosition)) {
			adapter.activity.cityListView.collapseGroup(groupPosition);
		} else {
			adapter.activity.cityListView.expandGroup(groupPosition);
		}
	}
}
