/*
 * UI-thread end of a successful login in LoginListActivity. It dismisses the dialog, reports
 * success with a null account to the outside listener, and finishes with a slide-down. It calls
 * finish rather than finishToBackActivity, so no -2 failure is reported.
 */
package com.tencent.map.ama.account.ui;

import com.tencent.map.ama.account.data.AccountLoginManager;
import com.tencent.qrom.map.R;

class LoginListSuccessRunnable implements Runnable{
	final LoginListActivity activity;
	
	LoginListSuccessRunnable(LoginListActivity loginListActivity){
		this.activity = loginListActivity;
	}
	@Override
	public void run() {
		activity.dismissProgressDialog();
		if(AccountLoginManager.getInstance().getLoginListener() != null){
			AccountLoginManager.getInstance().getLoginListener().onSuccess(null);
		}
		activity.finish();
		activity.overridePendingTransition(R.anim.no_slide, R.anim.slide_out_bottom);
		
	}

}
