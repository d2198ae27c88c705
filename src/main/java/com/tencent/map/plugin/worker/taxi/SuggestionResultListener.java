/*
 * Handles a suggestion search result by replacing the items of a TaxiSuggestionListView with one
 * SearchHistoryInfo per Suggestion and refreshing its adapter. On an error or a null result the
 * list is emptied instead.
 */
package com.tencent.map.plugin.worker.taxi;

import com.tencent.map.ama.poi.data.Suggestion;
import com.tencent.map.common.Listener;
import com.tencent.map.common.data.SearchHistoryInfo;

import java.util.List;

class SuggestionResultListener implements Listener {

    final TaxiSuggestionListView listView;

    SuggestionResultListener(TaxiSuggestionListView v) {
        listView = v;
    }

    @Override
    public void onResult(int searchId, int error, Object results) {

        if (error == 0 && results != null) {
            // A successful result that arrives before the adapter exists is dropped without
            // touching items.
            if (listView.adapter != null) {
                List<Suggestion> suggestionList = (List<Suggestion>) results;

                listView.items.clear();

                for (Suggestion suggestion : suggestionList) {
                    // Type 4 matches no case in SuggestionAdapter, so these rows fall to its
                    // default and show the search icon.
                    listView.addItem(new SearchHistoryInfo(suggestion, 4));
                }

                listView.adapter.notifyDataSetChanged();
            }
        } else {
            listView.items.clear();
            listView.adapter.notifyDataSetChanged();
        }
    }
}
