/*
 * Copies a history keyword into the input with the cursor at its end, then schedules a refocus
 * with the keyboard 700 ms later. refocusCancelled is cleared first so the delayed step runs
 * unless something sets the flag before then.
 */
package com.tencent.map.ama.poi.ui;

import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.SuggestionListView;

class SuggestionHistoryClickListener implements SuggestionListView.KeywordUpListener {
	final MapStatePoiSearch searchState;

	SuggestionHistoryClickListener(MapStatePoiSearch searchState) {
		this.searchState = searchState;
	}

	@Override
	public void onKeywordUp(SearchHistoryInfo info) {
		UserActionStat.statSimpleEvent("map_poi_ps_upin");
		searchState.inputEdit.setText(info.name);
		searchState.inputEdit.setSelection(searchState.inputEdit.getText()
				.length());

		searchState.refocusCancelled = false;
		searchState.inputEdit.postDelayed(new RefocusInputRunnable(this), 700);
	}
}
