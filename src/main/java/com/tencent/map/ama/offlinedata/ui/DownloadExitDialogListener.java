/*
 * Button handler for a ConfirmDialog on OfflineDataDownloadActivity: it dismisses the dialog first
 * and then finishes the activity, so the dialog is closed before its host goes away.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.map.common.view.ConfirmDialog;

/**
 * 对话框点击退出，关闭对话框并结束宿主页面
 * 
 */
class DownloadExitDialogListener implements OnClickListener {

	/**
	 * 监听器宿主页面
	 */
	final OfflineDataDownloadActivity downloadActivity;
	/**
	 * 宿主页面的对话框
	 */
	final ConfirmDialog dialog;

	DownloadExitDialogListener(final OfflineDataDownloadActivity activity,final ConfirmDialog dialog) {
		this.downloadActivity = activity;
		this.dialog = dialog;
	}
	public void onClick(View v) {
		dialog.dismiss();
		downloadActivity.finish();
	}
}
