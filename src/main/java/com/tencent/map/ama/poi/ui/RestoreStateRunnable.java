/*
 * Switches the activity from this search state to its saved return state, or to a new empty map
 * state when none is saved. It does so only if the activity is still in this search state when the
 * step runs.
 */
package com.tencent.map.ama.poi.ui;

import com.tencent.map.app.MapStateEmpty;

class RestoreStateRunnable implements Runnable {
	final MapStatePoiSearch searchState;

	RestoreStateRunnable(MapStatePoiSearch searchState) {
		this.searchState = searchState;
	}
	
	@Override
	public void run() {
		if (searchState.mMapActivity.getState() == searchState) {
			searchState.mMapActivity
					.setState(searchState.returnState == null ? new MapStateEmpty(
							searchState.mMapActivity) : searchState.returnState);
		}
	}
}
