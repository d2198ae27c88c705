/*
 * Click listener that hands each clicked view to the owning CustomerDialogOld's
 * performButtonOnClick, which decides what the click does.
 */
package com.tencent.map.plugin.comm.view;

import android.view.View;

class CustomerDialogOldClickListener implements View.OnClickListener {
	final CustomerDialogOld oldDialog;

	CustomerDialogOldClickListener(CustomerDialogOld customdialogold) {
		oldDialog = customdialogold;
	}
	
	public void onClick(
		View v) {
		oldDialog.performButtonOnClick(v);
	}
}
