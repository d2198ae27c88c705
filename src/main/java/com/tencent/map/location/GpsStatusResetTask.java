/*
 * Runnable that resets GPS state: mGpsStatus to 2, mGpsDraft to zero, and clears mIsTasking.
 */
package com.tencent.map.location;

class GpsStatusResetTask implements Runnable {
	final LocationGPSProvider mProvider;

	GpsStatusResetTask(LocationGPSProvider provider) {
		mProvider = provider;
	}
	public void run() {
		mProvider.mGpsStatus = 2;
		mProvider.mGpsDraft = 0;
		mProvider.mIsTasking = false;
	}
}
