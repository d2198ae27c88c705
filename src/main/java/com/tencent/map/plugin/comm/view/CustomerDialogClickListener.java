/*
 * Click listener that passes each clicked view straight to the owning CustomerDialog's
 * performButtonOnClick, which decides what the click does.
 */
package com.tencent.map.plugin.comm.view;

import android.view.View;

class CustomerDialogClickListener implements View.OnClickListener {
	final CustomerDialog dialog;

	CustomerDialogClickListener(CustomerDialog dialog) {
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
