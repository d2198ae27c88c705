/*
 * When initialisation completes, pulls the current items from the DiscoveryManager singleton into
 * the list state and its adapter, then refreshes the adapter.
 */
package com.tencent.map.ama.discovery;

import com.tencent.map.app.MapInitHelper;

class DiscoveryItemsListener implements MapInitHelper.InitCallback {
	
	final MapStateDiscoveryList list;
	
	DiscoveryItemsListener(MapStateDiscoveryList list) {
		this.list = list;
	}

	@Override
	public void onComplete() {
		list.discoveryItems = DiscoveryManager.getInstance().getItems();
		list.adapter.setItems(list.discoveryItems);
		list.refreshAdapter();
	}
}
