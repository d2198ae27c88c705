/*
 * Re-submits the current order with the chosen added fee, and on success moves to state 261 with
 * the order details. It runs on its own thread started by the commit click, which has already made
 * the commit button and seek bar unclickable. On most failures it shows a message and makes those
 * controls clickable again.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.TaxiAccountHelper;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCReSubmitRsp;
import com.tencent.qrom.map.R;

import java.io.Serializable;

class SubmitOrderTask implements Runnable {
    final VoiceOrderView view;

    SubmitOrderTask(VoiceOrderView voiceOrderView) {
        this.view = voiceOrderView;
    }

    @Override
    public void run() {
        int maxCarNumber = 100;
        // Without a current location the task stops after a toast and does not make the controls
        // clickable again.
        if (PluginUtil.getCurrentLocation() == null) {
            this.view.getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_jce_err));
            return;
        }
        SCReSubmitRsp result = TaxiApi.getInstance().reSubmitOrder(TaxiAccountHelper.getSavedPhone(), this.view.orderId, this.view.price);
        if (result != null && result.iErrNo == 0) {
            int flag;
            // The car number is the order state, capped at 100. A state of 0 is replaced by a
            // random 0–9, for example 0.73 × 10 → 7. A state of 250 becomes 100.
            if (100 > this.view.getTaxiStateManager().getOrderState()) {
                if (this.view.getTaxiStateManager().getOrderState() == 0) {
                    flag = (int) (Math.random() * 10.0d);
                } else {
                    flag = this.view.getTaxiStateManager().getOrderState();
                }
            } else {
                flag = maxCarNumber;
            }
            // Extra keys match those read by initStateView, so state 261 receives the voice file,
            // times, fees, places and the order id returned by the server.
            Intent intent = new Intent();
            intent.putExtra("voicefile", this.view.voiceFile);
            intent.putExtra("carnumber", flag);
            intent.putExtra("orderid", result.getStPushInfo().getStrOrderId());
            intent.putExtra("appointmenttime", this.view.appointmentTime);
            intent.putExtra("appointmenttimelong", this.view.appointmentTimeLong);
            intent.putExtra("fees", (Serializable) this.view.fees);
            intent.putExtra("from", this.view.fromName);
            intent.putExtra("to", this.view.toName);
            intent.putExtra("frompoi", this.view.fromPoi);
            intent.putExtra("topoi", this.view.toPoi);
            this.view.getTaxiStateManager().changeState(261, intent);
        } else if (result != null && result.iErrNo == 103) {
            // Error 103 shows an alert whose result is ignored, and the controls stay unclickable.
            this.view.getTaxiStateManager().getTaxiWorkerState()
                    .showAlert(PluginRes.getIns().getString(1, R.string.taxi_enter_name),
                    PluginRes.getIns().getString(1, R.string.taxi_err_msg_black_list), new EmptyWorkerCallBack(this));
        } else if (result != null && result.iErrNo == 2) {
            // Error 2 means the order timed out, so the flow returns to idle.
            this.view.getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_err_order_timeout));
            this.view.getTaxiStateManager().back2Idle();
        } else {
            // A null reply falls back to the generic error text, and any other code is mapped to
            // its own message.
            String msg = result != null
                    ? this.view.getTaxiStateManager().getErrorMessage(result.iErrNo)
                    : PluginRes.getIns().getString(1, R.string.taxi_jce_err);
            this.view.getTaxiStateManager().showToast(msg);
            this.view.commitButton.setClickable(true);
            this.view.feeSeekBar.setClickable(true);
        }
    }
}
