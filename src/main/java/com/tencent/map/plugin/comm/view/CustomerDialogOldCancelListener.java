/*
 * When the CustomerDialogOld is cancelled, performs a click on its negative button so cancelling
 * acts like pressing it; if getNegativeButton returns null, nothing happens.
 */
package com.tencent.map.plugin.comm.view;

import android.content.DialogInterface;
import android.widget.Button;

class CustomerDialogOldCancelListener implements DialogInterface.OnCancelListener {
	final CustomerDialogOld oldDialog;

	CustomerDialogOldCancelListener(CustomerDialogOld customdialogold) {
		oldDialog = customdialogold;
	}

	/**
	 * 窗口取消时的响应事件，触发取消按钮的点击
	 * @param d UI层对象
	 * */
	public void onCancel(
		DialogInterface d) {
		Button negativeButton = oldDialog.getNegativeButton();
		
		if(negativeButton != null){
			negativeButton.performClick();
		}
	}
}
