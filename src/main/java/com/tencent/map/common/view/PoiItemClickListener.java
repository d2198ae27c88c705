/*
 * Reports a tapped POI row to the location input view and, for search type 1, logs a click
 * statistic with the row's POI and the typed keyword.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.statistics.UserActionStat;

class PoiItemClickListener implements AdapterView.OnItemClickListener{
    final LocationInputView inputView;

    PoiItemClickListener(LocationInputView view) {
        this.inputView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The Poi comes from the row's tag and may be null; notifyResult receives it either way.
        Poi poi = (Poi) view.getTag();
        this.inputView.notifyResult(poi);
        if (this.inputView.searchType == 1 && poi != null) {
            String category;
            if (1 == this.inputView.inputType) {
                category = "bus_start_click";
            } else {
                category = "bus_end_click";
            }
            // Position is zero-based, so it is logged plus one, e.g. the first row logs as 1;
            // input type 1 selects the start category, any other the end one.
            UserActionStat.statPoiClickWithKeyword(category, poi, position + 1, this.inputView.inputView.getText().toString());
        }
    }
}
