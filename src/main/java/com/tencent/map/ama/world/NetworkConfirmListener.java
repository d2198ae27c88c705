/*
 * Answers the mobile-data confirmation dialog on the download page. Confirming clears the offline
 * manager's refreshEnabled flag and starts the chosen item, and cancelling does nothing.
 */
package com.tencent.map.ama.world;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.common.view.ConfirmDialog;

class NetworkConfirmListener implements ConfirmDialog.IDialogListener {
	final WorldMapDownloadActivity activity;
	final OfflineDataItem entry;

	NetworkConfirmListener(WorldMapDownloadActivity activity, OfflineDataItem entry) {
		super();
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public void onSure() {
		// checkNetworkAndStart shows the dialog only while this flag is true, so once it is
		// cleared later starts on a non-WiFi network begin without asking.
		OfflineDataManager.getInstance().refreshEnabled = false;
		this.activity.startTask(this.entry);
	}

	@Override
	public void onCancel() {
	}
}
