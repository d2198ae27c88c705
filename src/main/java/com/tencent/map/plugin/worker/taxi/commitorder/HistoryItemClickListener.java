/*
 * Handles taps in the POI search list. A tap on the trailing footer row asks to clear history; any
 * other row returns the tapped POI to the previous state as origin or destination.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final PoiSearchState state;

    HistoryItemClickListener(PoiSearchState state) {
        this.state = state;
    }

    @Override
    public void onItemClick(AdapterView adpterview, View view, int i, long l) {
        // 最后一个条目
        if (state.suggestionList.getAdapter().getCount() - 1 == i && state.suggestionList.getFooterViewsCount() > 0) {
            // The last position is the footer only while a footer is attached; without one, the
            // last row is an ordinary item. The clearing itself happens in ClearHistoryCallBack
            // once the user confirms.
            state.getTaxiStateManager().getTaxiWorkerState().showAlert(
                    PluginRes.getIns().getString(1,R.string.taxi_enter_name),
                    PluginRes.getIns().getString(1,R.string.taxi_del_history_conform), new ClearHistoryCallBack(this));
            return;
        }
        state.suggestionList.onItemSelected(state.mapActivity, i);
        Intent intent = new Intent();
        POI poi = (POI) view.getTag();
        // A non-null fromText means the page was opened to edit the origin, so the POI goes back
        // under the from keys; otherwise it goes under the to keys.
        if (state.fromText != null) {
            intent.putExtra("from", poi.sName);
            intent.putExtra("frompoi", poi);
        } else {
            intent.putExtra("to", poi.sName);
            intent.putExtra("topoi", poi);
        }
        state.getTaxiStateManager().backState(intent);
    }
}
