/*
 * Fills the search box with a lifted history keyword, cursor at the end, then refocuses with the
 * keyboard after 500 ms. suppressSuggestion stays unset, so the new text triggers a suggestion
 * lookup rather than a search.
 */
package com.tencent.map.ama.discovery.circum.ui;

import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.SuggestionListView;

class HistorySelectListener implements SuggestionListView.KeywordUpListener {
    final CircumSearchActivity activity;

    HistorySelectListener(CircumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordUp(SearchHistoryInfo historyInfo) {
        activity.searchInput.setText(historyInfo.name);
        activity.searchInput.setSelection(activity.searchInput.getText().length());
        activity.searchInput.postDelayed(new HistoryFocusTask(this), 500L);
    }
}
