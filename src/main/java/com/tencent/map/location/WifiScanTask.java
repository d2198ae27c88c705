/*
 * Runnable that starts one Wi-Fi scan; the results arrive later through the provider's broadcast
 * receiver.
 */
package com.tencent.map.location;

import android.content.Context;
import android.net.wifi.WifiManager;

class WifiScanTask implements Runnable {
	final LocationWifiProvider mProvider;

	WifiScanTask(LocationWifiProvider provider) {
		mProvider = provider;
	}

	public void run() {
		if (mProvider.mWifiManager == null) {
			mProvider.mWifiManager = (WifiManager) mProvider.mContext.getSystemService(Context.WIFI_SERVICE);
		}
		if (mProvider.mWifiManager != null) {
			mProvider.mWifiManager.startScan();
		}
		// Clearing mIsTasking lets scheduleScan post the next scan, including a delayed one.
		mProvider.mIsTasking = false;
	}
}
