/*
 * A focus listener that asks the POI search state to hide the soft keyboard whenever the watched
 * view loses focus. Gaining focus does nothing.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final MapStatePoiSearch poiSearch;

    SearchFocusChangeListener(MapStatePoiSearch poiSearch) {
        this.poiSearch = poiSearch;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            this.poiSearch.hideKeyboard();
        }
    }
}
