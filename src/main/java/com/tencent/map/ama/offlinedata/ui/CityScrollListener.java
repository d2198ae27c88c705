/*
 * Scroll listener for the city list that dismisses the soft keyboard whenever the scroll state
 * changes, provided the activity has a search input to supply the window token.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class CityScrollListener implements AbsListView.OnScrollListener {
	final CityChangeActivity activity;
	CityScrollListener(CityChangeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.searchInput != null) {
			InputMethodManager inputMan = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The no-argument isActive() reports whether the input method is active for any view.
			if (inputMan.isActive()) {
				inputMan.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
			}
		}
	}

}
