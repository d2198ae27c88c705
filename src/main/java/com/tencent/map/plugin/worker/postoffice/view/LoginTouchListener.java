/*
 * Consumes every touch on the login screen's root view by returning true, so touches are not
 * passed on to views behind it.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements android.view.View.OnTouchListener {
	final LoginView loginView;

	LoginTouchListener(LoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
