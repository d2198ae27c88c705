/*
 * When the dialog is cancelled, dismisses it and then finishes the OfflineDataDownloadActivity it
 * was built with, so cancelling leaves that screen as well.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * 取消对话框，取消后结束宿主页面
 * 
 */
class DownloadCancelListener implements OnCancelListener {

	/**
	 * 监听器宿主页面
	 */
	final OfflineDataDownloadActivity downloadActivity;

	DownloadCancelListener(OfflineDataDownloadActivity activity) {
		this.downloadActivity = activity;
	}
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		downloadActivity.finish();
	}
}
