/*
 * Handles the cancel button on LoginActivity's progress dialog. It cancels the pending login
 * through the account manager, then dismisses that activity's dialog.
 */
package com.tencent.map.ama.account.ui;

import android.view.View;

import com.tencent.map.ama.jceutil.AccountJceManager;

class CancelLoginClickListener implements View.OnClickListener{
	final LoginActivity activity;
	
	CancelLoginClickListener(LoginActivity loginActivity){
		this.activity = loginActivity;
	}
	@Override
	public void onClick(View v) {
		AccountJceManager.getInstance().cancelLogin();
		activity.progressDialog.dismiss();
	
	}


}
