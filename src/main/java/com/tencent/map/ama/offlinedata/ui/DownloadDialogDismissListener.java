/*
 * Button click handler that dismisses the ConfirmDialog passed in at construction; the host
 * activity stays open, so the click closes only that dialog.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.map.common.view.ConfirmDialog;

/**
 * 对话框点击后关闭对话框
 * 
 */
class DownloadDialogDismissListener implements OnClickListener {

	/**
	 * 监听器宿主页面
	 */
	final OfflineDataDownloadActivity downloadActivity;
	final ConfirmDialog dialog;

	DownloadDialogDismissListener(final OfflineDataDownloadActivity activity,final ConfirmDialog dialog) {
		this.downloadActivity = activity;
		this.dialog = dialog;
	}
	public void onClick(View v) {
		dialog.dismiss();
	}
}
