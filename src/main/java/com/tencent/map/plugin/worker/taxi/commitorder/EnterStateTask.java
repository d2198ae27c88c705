/*
 * Background job started by NavMainStateView.queryEnterState that asks the taxi server for the
 * saved phone's current state and routes the view from it. On success it sends message 7004 with
 * the booking count so the handler updates the red dot. It then switches to state 260 with the
 * history info when uiState is 1, or to state 261 with the order details when uiState is 8, and
 * marks the manager ready. The progress bar shown by queryEnterState is dismissed on every normal
 * return, including a null response or a non-zero error code.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;
import android.os.Message;

import com.tencent.map.plugin.worker.taxi.TaxiAccountHelper;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetEnterStateRsp;

import java.io.Serializable;

class EnterStateTask implements Runnable {

    final NavMainStateView owner;

    EnterStateTask(NavMainStateView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Starts at 100, so the check below is true whenever the manager's order state, which
        // NearByTaxiTask sets to the nearby taxi count, is under 100.
        int carNumber = 100;
        SCGetEnterStateRsp rsp = TaxiApi.getInstance().getEnterState(
                TaxiAccountHelper.getSavedPhone());
        if (rsp != null && rsp.iErrNo == 0) {
            Message msg = owner.handler.obtainMessage(7004);
            msg.arg1 = (int) rsp.getUiBookNum();
            msg.sendToTarget();
            if (rsp.uiState == 1L) {
                Intent intent = new Intent();
                intent.putExtra("carhistory", rsp.getStHistoryInfo());
                owner.getTaxiStateManager().changeState(260, intent);
            } else if (rsp.uiState == 8L) {
                // Example: order state 0 gives a random value from 0 to 9, order state 5 gives 5,
                // and 100 or more keeps 100.
                if (carNumber > owner.getTaxiStateManager().getOrderState()) {
                    if (owner.getTaxiStateManager().getOrderState() == 0) {
                        carNumber = (int) (Math.random() * 10);
                    } else {
                        carNumber = owner.getTaxiStateManager().getOrderState();
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("carnumber", carNumber);
                intent.putExtra("carnumberpush", rsp.getUiPushNum());
                intent.putExtra("orderid", rsp.getStHistoryInfo().getStrOrderId());
                intent.putExtra("waittime", rsp.getUiLastTime());
                intent.putExtra("from", rsp
                        .getStHistoryInfo().getStrRouteStart());
                intent.putExtra("to", rsp.getStHistoryInfo().getStrRouteEnd());
                intent.putExtra("frompoi", rsp
                        .getStHistoryInfo().getStFromPoi());
                intent.putExtra("topoi", rsp
                        .getStHistoryInfo().getStToPoi());
                intent.putExtra("appointmenttime", rsp.getStHistoryInfo()
                        .getStrBookTime());
                intent.putExtra("appointmenttimelong", rsp.getStHistoryInfo()
                        .getLBookTime());
                if (owner.fees != null) {
                    intent.putExtra("fees", (Serializable) owner.fees);
                }
                owner.stateManager.changeStateViewWithoutRecordCurrent(
                        261, intent);
            }
            owner.getTaxiStateManager().setReady(true);
        }
        owner.dismissProcessBar();
    }
}
