/*
 * Submits a taxi order from the CommitOrderView's current inputs. Both address fields must be
 * non-empty and a current location must exist; then TaxiApi.submitOrder is called and its error
 * code picks the outcome. On success the order details go into an Intent for state 261 and the
 * appointment text is cleared on the UI thread. Codes 103 and 1009 and other errors each get their
 * own message, and the commit button is made clickable again after the address failures and after
 * any response.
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

/**
 * 提交打车订单
 */
class SubmitOrderTask3 implements Runnable {
    
    final CommitOrderView controller;
    
    SubmitOrderTask3(CommitOrderView controller) {
        this.controller = controller;
    }
    
    @Override
    public void run() {
        controller.fromAddress = controller.fromLocationView.getText().toString();
        controller.toAddress = controller.destinationView.getText().toString();
        // A failed address check re-enables the commit button and stops before any network call.
        if (controller.fromAddress == null || controller.fromAddress.length() == 0) {
            controller.getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_location_err));
            controller.commitButton.setClickable(true);
            return;  
        }
        if(controller.toAddress == null || controller.toAddress.length() == 0) {
            controller.getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_destination_err));
            controller.commitButton.setClickable(true);
            return;   
        }
        
        LocationObserver.LocationResult currentLocation = PluginUtil.getCurrentLocation();
        // With no location fix it shows a toast and returns without calling submitOrder.
        if(currentLocation == null){
            controller.getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_jce_err));
            return;
        }
        // Order type: commitStatus 1 gives 0 and commitStatus 2 gives 1. Otherwise a time chosen
        // through TimeSelectListener.onConfirm gives 1, and a null one (set by onNow) gives 0.
        int commordertype = 0;
        if (controller.commitStatus == 1) {
            commordertype = 0;
        } else if (controller.commitStatus == 2) {
            commordertype = 1;
        } else {
            if (controller.appointmentTime == null) {
                commordertype = 0;
            } else {
                commordertype = 1;
            }
        }

        // The voice-file argument is null here, and the phone sent is the saved account number
        // rather than any field text.
        SCSubmitRsp rsp = TaxiApi.getInstance().submitOrder((float) currentLocation.latitude, (float)currentLocation.longitude,
                null, controller.fromAddress, controller.toAddress, TaxiAccountHelper.getSavedPhone(),  controller.price, commordertype
                , controller.appointmentTime, controller.appointmentTimeLong, controller.fromPoi, controller.toPoi);
        if (rsp != null && rsp.iErrNo == 0) {
            int num = 0;
            // carnumber rule: an order state of 100 or more is capped at 100; 0 becomes a random 0
            // to 9 from Math.random()*10 truncated to int; any other value, e.g. 37, is passed as
            // is.
            if (100 <= controller.getTaxiStateManager().getOrderState()) {
                num = 100;
            } else if (0 == controller.getTaxiStateManager().getOrderState()) {
                num = (int) (Math.random() * 10);
            } else {
                num = controller.getTaxiStateManager().getOrderState();
            }
            Intent intent = new Intent();
            intent.putExtra("price", controller.price);
            intent.putExtra("carnumber", num);
            intent.putExtra("orderid", rsp.getStPushInfo().getStrOrderId());
            intent.putExtra("appointmenttime", controller.appointmentTime);
            intent.putExtra("appointmenttimelong", controller.appointmentTimeLong);
            // The cast selects the Serializable overload of putExtra for the raw List.
            intent.putExtra("fees", (Serializable) controller.fees);
            // from and to are read again from the text views rather than from the stored address
            // fields.
            intent.putExtra("from", controller.fromLocationView.getText().toString());
            intent.putExtra("to", controller.destinationView.getText().toString());
            intent.putExtra("frompoi", controller.fromPoi);
            intent.putExtra("topoi", controller.toPoi);
            intent.putExtra("commitstatus", controller.commitStatus);
            controller.getTaxiStateManager().changeState(261, intent);
            // Posted through runOnUiThread so the text change happens on the UI thread.
            controller.mapActivity.runOnUiThread(new ClearTimeTask(this));
        } else if (rsp.iErrNo == 103) {
            controller.getTaxiStateManager().getTaxiWorkerState().showAlert(PluginRes.getIns().getString(1,
                    R.string.taxi_enter_name), PluginRes.getIns().getString(1,
                            R.string.taxi_err_msg_black_list), new EmptyCallback(this));
        } else if (rsp.iErrNo == 1009) {
            controller.getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_err_1009));
        } else {
            controller.getTaxiStateManager().showToast(controller.getTaxiStateManager().getErrorMessage(rsp.iErrNo));
        }
        // Reached after every response branch, so the user can submit again.
        controller.commitButton.setClickable(true);
    }
    
}
