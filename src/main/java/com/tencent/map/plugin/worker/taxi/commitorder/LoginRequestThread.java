/*
 * Background thread started by the get-code click. It sends the phone field's text to
 * TaxiApi.userLogin and reports only failures back to TaxiLoginView.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.os.Message;

import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCUserLoginRsp;

/**
 * 登录线程
 */
class LoginRequestThread extends Thread {
    
    final TaxiLoginView view;
    
    LoginRequestThread(TaxiLoginView view) {
        this.view = view;
    }
    
    @Override
    public void run() {
        // 登录
        SCUserLoginRsp response = TaxiApi.getInstance().userLogin(view.phoneEdit.getText().toString());
        
        if (response.iErrNo != 0) {
            // Message 7004 carries the error text in obj; TaxiLoginView's handler unlocks the
            // phone input, stops the countdown and shows the text as a toast.
            Message msg = view.handler.obtainMessage(7004);
            msg.obj = view.getTaxiStateManager().getErrorMessage(response.iErrNo);
            view.handler.sendMessage(msg);
        }
    }
    
}
