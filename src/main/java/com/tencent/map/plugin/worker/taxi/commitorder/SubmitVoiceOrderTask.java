/*
 * Sends the voice order to the server on the background thread that VoiceOrderState starts from
 * its commit button. It reads the state's voice file, price and fees. It then moves to the next
 * state on success, shows the blacklist alert on error 103, or reports the error and re-enables
 * the controls that the commit click disabled.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;

import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.TaxiAccountHelper;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCSubmitRsp;
import com.tencent.qrom.map.R;

import java.io.Serializable;

class SubmitVoiceOrderTask implements Runnable {
    final VoiceOrderState state;

    SubmitVoiceOrderTask(VoiceOrderState state) {
        this.state = state;
    }

    @Override
    public void run() {
        LocationObserver.LocationResult location = PluginUtil.getCurrentLocation();
        // Without a recorded clip or a location fix, nothing is sent; only a toast is shown.
        if (state.voiceFile == null || state.voiceFile.length() == 0
                || location == null) {
            state.getTaxiStateManager().showToast(PluginRes.getIns().getString(1,R.string.taxi_jce_err));
            return;
        }
        int carNumber = 0;
        // 提交订单
        SCSubmitRsp rsp = TaxiApi.getInstance().submitOrder((float) location.latitude,
                (float) location.longitude, state.voiceFile,
                state.getTaxiStateManager().getSelectedPoi() == null ? "" : state.getTaxiStateManager()
                        .getSelectedPoi().addr, null, TaxiAccountHelper.getSavedPhone(), state.price, 0, null, 0L, null, null);
        // Success is iErrNo 0. The car number passed on comes from the manager's order state: 100
        // or above becomes 100, 0 gives a random value from 0 to 9, and anything else is used as
        // it is.
        if (rsp != null && rsp.iErrNo == 0) {
            if (100 <= state.getTaxiStateManager().getOrderState()) {
                carNumber = 100;
            } else if (state.getTaxiStateManager().getOrderState() == 0) {
                carNumber = (int) (Math.random() * 10);
            } else {
                carNumber = state.getTaxiStateManager().getOrderState();
            }

            Intent intent = new Intent();
            intent.putExtra("voicefile", state.voiceFile);
            intent.putExtra("carnumber", carNumber);
            intent.putExtra("orderid", rsp.getStPushInfo().getStrOrderId());
            intent.putExtra("price", state.price);
            intent.putExtra("fees", (Serializable) state.fees);
            state.getTaxiStateManager().changeState(261, intent);
        } else if (rsp != null && rsp.iErrNo == 103) {// 拦截风险用户
            state.getTaxiStateManager().getTaxiWorkerState().showAlert(
                    PluginRes.getIns().getString(1,R.string.taxi_enter_name),
                    PluginRes.getIns().getString(1,R.string.taxi_err_msg_black_list), new BlackListAlertCallBack(this));
        } else {
            state.getTaxiStateManager().showToast(rsp == null
                    ? PluginRes.getIns().getString(1,R.string.taxi_jce_err)
                    : state.getTaxiStateManager().getErrorMessage(rsp.iErrNo));
            // Within this task, only the failure branch turns the commit button and fee bar back
            // on.
            state.commitButton.setClickable(true);
            state.feeBar.setClickable(true);
        }
    }
}
