/*
 * Refilters the POI suggestion list after every edit of the search box, using the box's whole
 * current text rather than the changed range. The other two TextWatcher hooks do nothing.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final PoiSearchState state;

    SearchTextWatcher(PoiSearchState state) {
        this.state = state;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        state.suggestionList.filterSuggestions(state.inputEdit.getText()
                .toString());
    }
}
