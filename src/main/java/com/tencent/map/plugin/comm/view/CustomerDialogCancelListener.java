/*
 * Turns a cancel of the CustomerDialog into a simulated click on its negative button, so
 * cancelling takes the same path as pressing that button; does nothing when there is no negative
 * button.
 */
package com.tencent.map.plugin.comm.view;

import android.content.DialogInterface;
import android.widget.Button;

class CustomerDialogCancelListener implements DialogInterface.OnCancelListener {
	final CustomerDialog dialog;

	CustomerDialogCancelListener(CustomerDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * 窗口取消时的响应事件，触发取消按钮的点击
	 * @param d UI层对象
	 * */
	public void onCancel(
		DialogInterface d) {
		Button negativeButton = dialog.getNegativeButton();
		
		if(null != negativeButton){
			negativeButton.performClick();
		}
	}
}
