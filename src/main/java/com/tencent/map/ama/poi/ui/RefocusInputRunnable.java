/*
 * Delayed step posted after a history keyword is copied into the input. Unless the search state
 * has cancelled refocusing, it focuses the input and shows the keyboard.
 */
package com.tencent.map.ama.poi.ui;

class RefocusInputRunnable implements Runnable {

	final SuggestionHistoryClickListener parentListener;

	RefocusInputRunnable(SuggestionHistoryClickListener listener) {
		parentListener = listener;
	}
	
	@Override
	public void run() {
		if (!parentListener.searchState.refocusCancelled) {
			parentListener.searchState.inputEdit.requestFocus();
			parentListener.searchState.showKeyboard();
		}
	}
}
