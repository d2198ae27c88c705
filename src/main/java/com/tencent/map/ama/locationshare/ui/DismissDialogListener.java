/*
 * Click listener that closes the given progress dialog and then cancels the request SessionManager
 * has in flight, letting the user abandon a pending operation.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

import com.tencent.map.ama.locationshare.session.SessionManager;
import com.tencent.map.common.view.CustomerProgressDialog;

class DismissDialogListener implements View.OnClickListener {
	final LocationShareActivity activity;
	final CustomerProgressDialog dialog;

	DismissDialogListener(LocationShareActivity activity,
			CustomerProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The request is cancelled after the dialog closes, so no progress UI stays on screen for
		// the cancelled work.
		SessionManager.getInstance().cancelRequest();
	}
}
