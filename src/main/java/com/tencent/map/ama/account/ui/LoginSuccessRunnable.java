/*
 * UI-thread end of a successful LoginActivity login. It dismisses the dialog, sets RESULT_OK for
 * LoginListActivity's onActivityResult, and leaves the screen.
 */
package com.tencent.map.ama.account.ui;

import android.app.Activity;

class LoginSuccessRunnable implements Runnable{
	final LoginActivity activity;
	
	LoginSuccessRunnable(LoginActivity loginActivity){
		this.activity = loginActivity;
	}
	@Override
	public void run() {
		activity.dismissProgressDialog();
		activity.setResult(Activity.RESULT_OK);
		activity.finishToBackActivity();
	}

}
