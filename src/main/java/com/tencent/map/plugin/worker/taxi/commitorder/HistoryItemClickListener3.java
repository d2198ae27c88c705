/*
 * Handles taps on the personal-info history list: only a record whose order type is 11 moves the
 * state manager to state 260, carrying that record and a flag to come back here.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryInfo;

class HistoryItemClickListener3 implements AdapterView.OnItemClickListener {

    final PersonalInfoView owner;
    HistoryItemClickListener3(PersonalInfoView owner) {
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions include the header added in initView, so through the wrapping adapter position
        // 0 yields that header's null data, which the check below skips.
        HistoryInfo item = (HistoryInfo)(owner.historyList.getAdapter().getItem(position));
        
        if (null != item) {
            if (11L == item.getUiOrderType()) {
                Intent data = new Intent();
                data.putExtra("carhistory", item);
                data.putExtra("backpersonal", true);
                owner.getTaxiStateManager().changeState(260, data);
            }
        }
    }
}
