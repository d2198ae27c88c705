/*
 * Forwards every click on a CustomerDialog button to that dialog's performButtonOnClick, passing
 * the clicked view unchanged.
 */
package com.tencent.map.plugin.comm.view;

import android.view.View;

class CustomerDialogButtonListener implements View.OnClickListener {
	final CustomerDialog dialog;

	CustomerDialogButtonListener(CustomerDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * 点击时的响应事件
	 * @param v 点击的按钮UI对象
	 * */
	public void onClick(
		View v) {
		dialog.performButtonOnClick(v);
	}
}
