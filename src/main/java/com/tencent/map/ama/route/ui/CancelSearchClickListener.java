/*
 * Handles the progress dialog's negative button: cancels the owner's pending searches, then
 * dismisses that dialog.
 */
package com.tencent.map.ama.route.ui;

import android.view.View;

class CancelSearchClickListener implements View.OnClickListener {

	final AbstractRouteSearch owner;

	CancelSearchClickListener(AbstractRouteSearch owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.cancelSearches();
		owner.progressDialog.dismiss();
	}

}
