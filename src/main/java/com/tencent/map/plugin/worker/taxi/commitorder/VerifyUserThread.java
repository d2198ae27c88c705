/*
 * Background thread started by the verify click. It checks the phone and code with
 * TaxiApi.verifyUser and, on success, saves the account and tells TaxiLoginView to reset its
 * inputs. When the back state is 257 or 258 it submits the order held in the view's fields and
 * moves to state 261; otherwise it goes back. Failures show a toast.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;

import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.TaxiAccountHelper;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCSubmitRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCVerifyUserRsp;
import com.tencent.qrom.map.R;

import java.io.Serializable;

/**
 * 验证码是否有效
 */
class VerifyUserThread extends Thread {
    
    final TaxiLoginView view;
    
    VerifyUserThread(TaxiLoginView view) {
        this.view = view;
    }
    
    @Override
    public void run() {
        SCVerifyUserRsp response = TaxiApi.getInstance().verifyUser(view.phoneEdit.getText().toString(), view.codeEdit.getText().toString());
        if (response.iErrNo == 0) {
            view.getTaxiStateManager().setReady(false);
            // The account is saved before 7002 is sent, so the handler refills phoneEdit with the
            // new number.
            TaxiAccountHelper.saveAccount(view.phoneEdit.getText().toString(), view.codeEdit.getText().toString());
            view.handler.sendEmptyMessage(7002);
            // The back state decides between submitting an order and simply going back.
            int backStateId = view.getTaxiStateManager().getBackState();
            view.getTaxiStateManager().showToast(PluginRes.getIns().getString(1,R.string.taxi_toast_phone_comform));
            if (backStateId == 258 || backStateId == 257) {
                // Without a location fix it toasts and goes back, returning before 7005 is sent.
                LocationObserver.LocationResult currentLocation = PluginUtil.getCurrentLocation();
                if(currentLocation == null){
                    view.getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_jce_err));
                    view.getTaxiStateManager().backState(null);
                    return;
                }
                // 提交订单
                SCSubmitRsp rsp = TaxiApi.getInstance().submitOrder((float) currentLocation.latitude, (float)currentLocation.longitude,
                        view.voiceFile, view.fromAddress, view.toAddress, TaxiAccountHelper.getSavedPhone(),  view.price, 
                        (view.appointmentTimeLong == 0) ? 0 : 1 , view.appointmentTime, view.appointmentTimeLong, view.fromPoi, view.toPoi);
                // The submit above sends order type 0 when appointmentTimeLong is 0 and 1
                // otherwise, plus the voice file taken from initStateView.
                if (rsp != null && rsp.iErrNo == 0) {
                    int num = 0;
                    // Same carnumber rule as SubmitOrderTask3: 100 or more becomes 100, 0 becomes
                    // a random 0 to 9, and any other state is kept.
                    if (100 <= view.getTaxiStateManager().getOrderState()) {
                        num = 100;  
                    } else if (0 == view.getTaxiStateManager().getOrderState()) {  
                        num = (int) (Math.random() * 10);
                    } else {
                        num = view.getTaxiStateManager().getOrderState();
                    }   
                    Intent intent = new Intent();
                    intent.putExtra("voicefile", view.voiceFile);
                    intent.putExtra("carnumber", num);
                    intent.putExtra("orderid", rsp.getStPushInfo().getStrOrderId());
                    intent.putExtra("fees", (Serializable) view.fees);
                    intent.putExtra("from", view.fromAddress);
                    intent.putExtra("to", view.toAddress);
                    intent.putExtra("frompoi", view.fromPoi);
                    intent.putExtra("topoi", view.toPoi);
                    intent.putExtra("appointmenttime", view.appointmentTime);
                    intent.putExtra("appointmenttimelong", view.appointmentTimeLong);
                    // Goes through stateManager.changeStateViewWithoutRecordCurrent instead of
                    // changeState; no price or commitstatus extras are added here.
                    view.stateManager.changeStateViewWithoutRecordCurrent(261, intent);
                } else {
                    view.getTaxiStateManager().backState(null);
                    // Shows the submit error code when there was a response, otherwise the verify
                    // code, which is 0 on this path.
                    view.getTaxiStateManager().showToast(view.getTaxiStateManager().getErrorMessage(rsp != null ? rsp.iErrNo : response.iErrNo));        
                }   
            } else {
                view.getTaxiStateManager().backState(null);
            }
        } else {
            view.getTaxiStateManager().showToast(view.getTaxiStateManager().getErrorMessage(response.iErrNo));
        }  
        // Sent after every path except the no-location return, re-enabling the verify button.
        view.handler.sendEmptyMessage(7005);
    }
    
}
