/*
 * Appends suggestions from a search callback to the suggestion list's adapter as SearchHistoryInfo
 * entries tagged with the view's history type.
 */
package com.tencent.map.common.view;

import com.tencent.map.ama.poi.data.Suggestion;
import com.tencent.map.common.Listener;
import com.tencent.map.common.data.SearchHistoryInfo;

import java.util.List;

class SuggestionResultListener implements Listener {
    final SuggestionListView suggestionView;

    SuggestionResultListener(SuggestionListView suggestionView) {
        this.suggestionView = suggestionView;
    }

    @Override
    public void onResult(int type, int result, Object data) {
        // Only result 0 with non-null data is handled, and data must be a List of Suggestion or
        // the loop's cast throws.
        if (result == 0 && data != null && this.suggestionView.adapter != null) {
            for (Suggestion suggestion : (List<Suggestion>) data) {
                // Entries are appended after whatever the adapter already holds, not replacing it.
                this.suggestionView.adapter.addItem(new SearchHistoryInfo(suggestion, this.suggestionView.historyType));
            }
            // One notify after the whole batch redraws the list once.
            this.suggestionView.adapter.notifyDataSetChanged();
        }
    }
}
