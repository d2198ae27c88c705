/*
 * Maps a suggestion row click to the SearchHistoryInfo it shows and hands it to the view's select
 * listener.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.common.data.SearchHistoryInfo;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final SuggestionListView suggestionView;

    SuggestionItemClickListener(SuggestionListView suggestionView) {
        this.suggestionView = suggestionView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The bounds check is applied to id, not position; with no listener set nothing happens.
        if (this.suggestionView.selectListener != null && id >= 0 && id < ((long) parent.getCount())) {
            int headerCount = this.suggestionView.getHeaderViewsCount();
            // Header rows are subtracted to reach the adapter index, so with one header a click at
            // position 3 selects adapter item 2; the raw position is still passed on.
            this.suggestionView.selectListener.onSelected((SearchHistoryInfo) this.suggestionView.adapter.getItem(position - headerCount), position);
        }
    }
}
