/*
 * Shows LoginListActivity's progress dialog again on the UI thread; onGetCode posts it when the
 * WeChat code arrives.
 */
package com.tencent.map.ama.account.ui;

class LoginListProgressRunnable implements Runnable{
	final LoginListActivity activity;
	
	LoginListProgressRunnable(LoginListActivity loginListActivity){
		this.activity = loginListActivity;
	}

	@Override
	public void run() {
		activity.showProgressDialog();
		
	}

}
