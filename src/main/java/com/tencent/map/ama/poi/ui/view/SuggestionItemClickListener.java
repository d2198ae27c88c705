/*
 * Forwards a tap on a suggestion row to the list's selectListener together with the
 * SearchHistoryInfo behind that row. Taps are ignored when no listener is set or when the row id
 * falls outside 0 to count-1.
 */
package com.tencent.map.ama.poi.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.common.data.SearchHistoryInfo;

/**
 * 检索建议列表的点击监听
 *
 */
class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
	final PoiSuggestionListView suggestionList;

	SuggestionItemClickListener(PoiSuggestionListView suggestionList) {
		this.suggestionList = suggestionList;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (suggestionList.selectListener != null) {
			if ((id >= 0L) && (id < parent.getCount())) {
				// The adapter index skips the header rows, but onSelected still gets the raw
				// position: with one header, position 3 reads item 2 and reports 3.
				int adjustedPosition = position - this.suggestionList.getHeaderViewsCount();
				SearchHistoryInfo item = (SearchHistoryInfo) this.suggestionList.adapter.getItem(adjustedPosition);
				this.suggestionList.selectListener.onSelected(item, position);
			}
		}
	}
}
