/*
 * Receives the WeChat authorization result for LoginListActivity.
 */
package com.tencent.map.ama.account.ui;

import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.jceutil.LoginListener;
import com.tencent.map.wxapi.WXCallback;

class WxLoginCallback implements WXCallback{
	final LoginListener listener;
	final LoginListActivity activity;
	WxLoginCallback(LoginListActivity loginListActivity,LoginListener loginListener){
		this.activity = loginListActivity;
		this.listener = loginListener;
	}
	@Override
	public void onResult(int errCode, String result) {
		// Code 0 with a non-null result calls onGetCode, which shows progress, and then starts the
		// map login with that code using the same listener. Any other result reports failure -2.
		if(errCode == 0 && result != null ){
			listener.onGetCode(errCode);
			AccountJceManager.getInstance().loginWXMapByCodeAsyc(result, listener);
		}else{
			listener.onFailed(-2);
		}
	
	}

}
