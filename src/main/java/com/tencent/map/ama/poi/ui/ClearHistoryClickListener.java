/*
 * Clears the stored search history and reloads the suggestion list so the removed entries
 * disappear. It then dismisses the confirmation dialog if it is still showing.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;

import com.tencent.map.common.data.SearchHistory;

class ClearHistoryClickListener implements View.OnClickListener {
	final MapStatePoiSearch searchState;

	ClearHistoryClickListener(MapStatePoiSearch searchState) {
		this.searchState = searchState;
	}
	
	@Override
	public void onClick(View v) {
		SearchHistory.getInstance(searchState.mMapActivity).clear(1);
		searchState.suggestionList.reload();
		if (searchState.clearHistoryDialog != null
				&& searchState.clearHistoryDialog.isShowing()) {
			// Any exception from dismiss is ignored, and by then the history is already cleared.
			try {
				searchState.clearHistoryDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
