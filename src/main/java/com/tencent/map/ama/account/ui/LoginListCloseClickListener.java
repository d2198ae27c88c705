/*
 * Close button handler for LoginListActivity. It dismisses any progress dialog and leaves the
 * screen, which reports -2 to the outside login listener, and then reports failure code 0 to that
 * same listener.
 */
package com.tencent.map.ama.account.ui;

import android.view.View;

import com.tencent.map.ama.account.data.AccountLoginManager;

class LoginListCloseClickListener implements View.OnClickListener{
	final LoginListActivity activity;
	
	LoginListCloseClickListener(LoginListActivity loginListActivity){
		this.activity = loginListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissProgressDialog();
		activity.finishToBackActivity();

		if(AccountLoginManager.getInstance().getLoginListener() != null){
			AccountLoginManager.getInstance().getLoginListener().onFailed(0);
		}
	
	}

}
