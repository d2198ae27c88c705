/*
 * Runs on the UI thread after a failed LoginActivity login. It dismisses the progress dialog,
 * hides and clears the verification code input, and toasts the text for the received error code.
 */
package com.tencent.map.ama.account.ui;

import android.view.View;
import android.widget.Toast;

import com.tencent.map.ama.account.data.AccountLoginManager;

class LoginFailedRunnable implements Runnable{
	final LoginActivity activity;
	final int errorCode;
	
	LoginFailedRunnable(LoginActivity loginActivity,int errstate){
		this.activity = loginActivity;
		this.errorCode = errstate;
	}
	@Override
	public void run() {
		
		activity.dismissProgressDialog();
		// Because the area is hidden, the next login click takes the branch that sends no code.
		activity.verificationCodeArea.setVisibility(View.GONE);
		activity.verificationCodeInput.setText("");
		Toast.makeText(activity,
				AccountLoginManager.getLoginErrorText(errorCode),
				Toast.LENGTH_SHORT).show();
	
	}

}
