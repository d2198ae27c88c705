/*
 * Turns a tap on a discovery list row into that row's item id and passes the id to the owning list
 * state's handleDiscoveryAction.
 */
package com.tencent.map.ama.discovery;

import android.view.View;
import android.widget.AdapterView;

class DiscoveryItemClickListener implements AdapterView.OnItemClickListener {
	final MapStateDiscoveryList list;
	
	DiscoveryItemClickListener(MapStateDiscoveryList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DiscoveryItem item = list.adapter.getItemAt(position);
		list.handleDiscoveryAction(item.id);
	}
}
