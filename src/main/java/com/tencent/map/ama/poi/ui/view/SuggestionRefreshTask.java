/*
 * Rebuilds the suggestion adapter from three lists held on the list object. History goes in
 * through setItems, each pinned item is then inserted at index 0, 1 and so on so they lead in
 * their own order, and appended items are added at the end before the adapter is notified.
 */
package com.tencent.map.ama.poi.ui.view;

/**
 * 从数据层更新adapter
 *
 */
class SuggestionRefreshTask implements Runnable {
	final PoiSuggestionListView suggestionList;

	SuggestionRefreshTask(PoiSuggestionListView suggestionList) {
		this.suggestionList = suggestionList;
	}

	@Override
	public void run() {
		if (this.suggestionList.historyList != null) {
			this.suggestionList.adapter.setItems(this.suggestionList.historyList);
		}
		if (this.suggestionList.pinnedList != null) {
			for (int i = 0; i < this.suggestionList.pinnedList.size(); i++) {
				this.suggestionList.adapter.insertItem(i, this.suggestionList.pinnedList.get(i));
			}
		}
		if (this.suggestionList.appendedList != null) {
			int lowest = this.suggestionList.pinnedList != null ? this.suggestionList.pinnedList.size() : 0;
			// Appended items are only added when the adapter holds more than the pinned items; for
			// example, 2 pinned and no history gives a count of 2 and skips them.
			if (this.suggestionList.adapter.getCount() > lowest) {
				this.suggestionList.adapter.addItems(this.suggestionList.appendedList);
			}
		}
		this.suggestionList.adapter.notifyDataSetChanged();
	}
}
