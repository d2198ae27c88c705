/*
 * Forwards every click on a CustomerDialogOld button to that dialog's performButtonOnClick,
 * passing along the view that was clicked.
 */
package com.tencent.map.plugin.comm.view;

import android.view.View;

class CustomerDialogOldButtonListener implements View.OnClickListener {
	final CustomerDialogOld oldDialog;

	CustomerDialogOldButtonListener(CustomerDialogOld customdialogold) {
		oldDialog = customdialogold;
	}

	/**
	 * 点击时的响应事件
	 * @param v 点击的按钮UI对象
	 * */
	public void onClick(
		View v) {
		oldDialog.performButtonOnClick(v);
	}
}
