/*
 * Runnable posted to the map view that hides the shared MapOverlay popup when it runs.
 */
package com.tencent.map.ama.poi.ui;

import com.tencent.map.common.view.MapOverlay;

/**
 * 清除detail
 * 
 */
class ClearDetailRunnable implements Runnable {

	private final PoiOverlay owner;

	ClearDetailRunnable(PoiOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		MapOverlay.getInstance().hide();
	}
}
