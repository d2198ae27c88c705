/*
 * Deletes one named history entry on its own thread through TaxiApi. On error number 0 it posts
 * message 8002 to the owner's handler and then calls onHistoryDeleted; any other result shows a
 * deletion-error toast.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.qrom.map.R;

class DeleteHistoryThread extends Thread {
    final PersonalInfoView owner;

    final String historyName;

    DeleteHistoryThread(PersonalInfoView owner, String name) {
        this.owner = owner;
        historyName = name;
    }

    @Override
    public void run() {
        if (TaxiApi.getInstance().delHistoryInfo(historyName).iErrNo == 0) {
            owner.handler.sendEmptyMessage(8002);
            owner.onHistoryDeleted();
        } else {
            owner.getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_del_history_err));
        }
    }
}
