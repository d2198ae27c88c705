/*
 * On cancel this only dismisses the dialog; unlike DownloadCancelListener, it leaves the host
 * OfflineDataDownloadActivity open.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * 取消对话框，取消后消失
 * 
 */
class DownloadDialogCancelListener implements OnCancelListener {

	/**
	 * 监听器宿主页面
	 */
	final OfflineDataDownloadActivity downloadActivity;

	DownloadDialogCancelListener(OfflineDataDownloadActivity activity) {
		this.downloadActivity = activity;
	}
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
