/*
 * Shows the outcome of a failed install on the UI thread. It prefixes a low-storage note when the
 * chosen storage path is no longer writable, then clears the selection and reloads the storage
 * list.
 */
package com.tencent.map.ama.multisdcard;

import android.widget.Toast;

import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.qrom.map.R;

/**
 * [安装失败的消息]
 * 
 */
class InstallFailTask implements Runnable {
	final InstallResultHandler handler;

	InstallFailTask(InstallResultHandler installResultHandler) {
		this.handler = installResultHandler;
	}

	@Override
	public void run() {
		String mess = "";
		// The low-storage prefix is added only when a storage was selected and its path fails the
		// write check; with no selection, only the install-fail text is shown.
		if (!(this.handler.activity.selectedStorage == null || QStorageManager.getInstance().isPathCanWrite(this.handler.activity.selectedStorage.path))) {
			mess = this.handler.activity.getString(R.string.offline_storage_less) + ", ";
		}
		Toast.makeText(this.handler.activity, mess + this.handler.activity.getString(R.string.install_fail), Toast.LENGTH_SHORT).show();
		// The selection is cleared before the reload, so the refreshed list starts with no pending
		// target.
		this.handler.activity.selectedStorage = null;
		this.handler.activity.startLoading();
		this.handler.activity.listView.invalidate();
	}
}
