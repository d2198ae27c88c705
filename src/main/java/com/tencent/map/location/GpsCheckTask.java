/*
 * Runnable that sends message 1 to the GPS provider's handler, then clears the provider's
 * mIsGpsChecking flag.
 */
package com.tencent.map.location;

import android.os.Message;

class GpsCheckTask implements Runnable {
	final LocationGPSProvider mProvider;

	GpsCheckTask(LocationGPSProvider provider) {
		mProvider = provider;
	}

	public void run() {
		Message msg = new Message();
		msg.what = 1;
		mProvider.handler.sendMessage(msg);
		mProvider.mIsGpsChecking = false;
	}
}
