/*
 * Removes focus from the search input and hides the keyboard on any touch of the watched view.
 * Returning false lets the view still handle the touch.
 */
package com.tencent.map.ama.poi.ui;

import android.view.MotionEvent;
import android.view.View;

class SearchInputTouchListener implements View.OnTouchListener {
	final MapStatePoiSearch searchState;

	SearchInputTouchListener(MapStatePoiSearch searchState) {
		this.searchState = searchState;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		searchState.inputEdit.clearFocus();
		searchState.hideKeyboard();
		return false;
	}
}
