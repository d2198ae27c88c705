/*
 * Watches LoginActivity's name field and hides the verification code area whenever the field
 * becomes empty.
 */
package com.tencent.map.ama.account.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.map.ama.util.StringUtil;

class LoginNameTextWatcher implements TextWatcher{
	final LoginActivity activity;
	LoginNameTextWatcher(LoginActivity loginActivity){
		this.activity = loginActivity;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Typing a name never shows the area again; within the activity's callbacks, only
		// VerificationCodeRunnable does that.
		if (StringUtil.isEmpty(activity.loginNameView.getText().toString())) {
			activity.verificationCodeArea.setVisibility(View.GONE);
		} 
		
	}

}
