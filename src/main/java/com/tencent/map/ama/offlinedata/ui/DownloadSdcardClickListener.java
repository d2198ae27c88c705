/*
 * Button handler that opens MultiSdcardActivity from the host OfflineDataDownloadActivity and then
 * dismisses the dialog it was built with; the host is not finished, so the user comes back to it.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.map.ama.multisdcard.MultiSdcardActivity;
import com.tencent.map.common.view.ConfirmDialog;

/**
 * 设置SD卡点击事件
 * 
 */
class DownloadSdcardClickListener implements OnClickListener {

	/**
	 * 监听器宿主页面
	 */
	final OfflineDataDownloadActivity downloadActivity;
	final ConfirmDialog dialog;

	DownloadSdcardClickListener(OfflineDataDownloadActivity activity,ConfirmDialog dialog) {
		this.downloadActivity = activity;
		this.dialog = dialog;
	}
	public void onClick(View v) {
		MultiSdcardActivity.launch(downloadActivity);
		dialog.dismiss();
	}
}
