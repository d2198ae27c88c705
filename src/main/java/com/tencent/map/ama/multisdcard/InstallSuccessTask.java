/*
 * Runs on the UI thread after a successful install. It shows the finish toast, clears the
 * selection, reloads the storage list and redraws it.
 */
package com.tencent.map.ama.multisdcard;

import android.widget.Toast;

import com.tencent.map.service.poi.PoiSearchEngine;
import com.tencent.qrom.map.R;

/**
 * [安装成功的消息]
 * 
 */
class InstallSuccessTask implements Runnable {
	final InstallResultHandler handler;

	InstallSuccessTask(InstallResultHandler installResultHandler) {
		this.handler = installResultHandler;
	}

	@Override
	public void run() {
		Toast.makeText(this.handler.activity, R.string.install_finish, Toast.LENGTH_SHORT).show();
		this.handler.activity.selectedStorage = null;
		this.handler.activity.startLoading();
		this.handler.activity.listView.invalidate();
		// The POI search engine is reinitialised last, after the list reload has been started.
		PoiSearchEngine.getInstance().reinit();
	}
}
