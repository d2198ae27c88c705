/*
 * Runs the search from the input when the search or enter key is released and logs the event. Only
 * that key-up returns true and is consumed, so key-down events and other keys still reach the
 * view.
 */
package com.tencent.map.ama.poi.ui;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.map.ama.statistics.UserActionStat;

class SearchInputKeyListener implements View.OnKeyListener {
	final MapStatePoiSearch searchState;

	SearchInputKeyListener(MapStatePoiSearch searchState) {
		this.searchState = searchState;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// start the search when the search or enter key is released
		if ((event.getAction() == KeyEvent.ACTION_UP)
				&& (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)) {
			UserActionStat.statSimpleEvent("map_poi_ps_s_kb");
			searchState.search("&click=SearchInput", null);
			return true;
		}
		return false;
	}
}
