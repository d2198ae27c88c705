/*
 * UI-thread handling of a failed login in LoginListActivity. The dialog is always dismissed.
 */
package com.tencent.map.ama.account.ui;

import android.widget.Toast;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.account.data.AccountLoginManager;
import com.tencent.qrom.map.R;

class LoginListFailedRunnable implements Runnable{
	final LoginListActivity activity;
	final int errorCode;
	
	LoginListFailedRunnable(LoginListActivity loginListActivity,int errstate){
		this.activity = loginListActivity;
		this.errorCode = errstate;
	}
	
	@Override
	public void run() {
		activity.dismissProgressDialog();
		// A positive code toasts the text for code 10 whatever code arrived, passes the received
		// code to the outside listener, and closes with a slide-down. A zero or negative code
		// leaves the user on the screen.
		if(errorCode > 0){
			Toast.makeText(MapApplication.getContext(), AccountLoginManager.getLoginErrorText(10), Toast.LENGTH_SHORT).show();
			if(AccountLoginManager.getInstance().getLoginListener() != null){
				AccountLoginManager.getInstance().getLoginListener().onFailed(errorCode);
			}
			activity.finish();
			activity.overridePendingTransition(R.anim.no_slide, R.anim.slide_out_bottom);
		}
	}

}
