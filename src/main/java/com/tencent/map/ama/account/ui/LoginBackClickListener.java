/*
 * Back button handler for LoginActivity's title bar. It leaves the screen through the activity's
 * finishToBackActivity.
 */
package com.tencent.map.ama.account.ui;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener{
	final LoginActivity activity;
	LoginBackClickListener(LoginActivity loginActivity){
		this.activity = loginActivity;
	}
	@Override
	public void onClick(View v) {
		activity.finishToBackActivity();
	}

}
