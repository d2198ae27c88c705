/*
 * Stores a loaded history list on the owning PersonalInfoView and tells its handler the outcome:
 * message 8002 when the list is null or empty, otherwise message 8001 carrying the list as its
 * obj.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.os.Message;

import com.tencent.map.plugin.worker.taxi.HistoryCallback;

import java.util.List;

class FeeListCallback implements HistoryCallback {
    final PersonalInfoView owner;

    FeeListCallback(PersonalInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onHistoryLoaded(List historyItems) {
        owner.historyItems = historyItems;

        if ((owner.historyItems == null) || (owner.historyItems.size() == 0)) {
            owner.handler.sendEmptyMessage(8002);
        } else {
            Message msg = owner.handler.obtainMessage(8001);
            msg.obj = owner.historyItems;
            owner.handler.sendMessage(msg);
        }
    }
}
