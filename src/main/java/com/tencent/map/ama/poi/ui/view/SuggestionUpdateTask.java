/*
 * Runnable that calls searchLocal on the given suggestion list, so that search can be posted or
 * scheduled.
 */
package com.tencent.map.ama.poi.ui.view;

class SuggestionUpdateTask implements Runnable {
	final PoiSuggestionListView suggestionList;

	SuggestionUpdateTask(PoiSuggestionListView suggestionList) {
		this.suggestionList = suggestionList;
	}

	@Override
	public void run() {
		this.suggestionList.searchLocal();
	}
}
