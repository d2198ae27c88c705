/*
 * Orders search history entries so the most searched come first, for a PoiSuggestionListView.
 */
package com.tencent.map.ama.poi.ui.view;

import com.tencent.map.common.data.SearchHistoryInfo;

import java.util.Comparator;

class SearchHistoryComparator implements Comparator {
	final PoiSuggestionListView listView;

	SearchHistoryComparator(PoiSuggestionListView listView) {
		this.listView = listView;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareSearchCount((SearchHistoryInfo)o1, (SearchHistoryInfo)o2);
	}

	/**
	 * Higher counts sort first: counts 5 and 2 give -1, and equal counts give 0. A null on either
	 * side also gives 0, so it ties with everything.
	 */
	public int compareSearchCount(SearchHistoryInfo obj1, SearchHistoryInfo obj2) {
		if (obj1 == null || obj2 == null) {
			return 0;
		}
		if (obj1.searchCount > obj2.searchCount) {
			return -1;
		} else if (obj1.searchCount < obj2.searchCount) {
			return 1;
		} else {
			return 0;
		}
	}
}
