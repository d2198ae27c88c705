/*
 * Posted step that, unless refocusing has been cancelled, puts focus on the search input and opens
 * the keyboard.
 */
package com.tencent.map.ama.poi.ui;

class RequestFocusRunnable implements Runnable {
	final MapStatePoiSearch searchState;

	RequestFocusRunnable(MapStatePoiSearch searchState) {
		this.searchState = searchState;
	}
	
	@Override
	public void run() {
		if (!searchState.refocusCancelled) {
			searchState.inputEdit.requestFocus();
			searchState.showKeyboard();
		}
	}
}
