/*
 * Re-checks GPS availability on message 1 and then asks the provider to schedule the next check
 * 2000 ms later.
 */
package com.tencent.map.location;

import android.os.Handler;
import android.os.Message;

class GpsCheckHandler extends Handler {
	final LocationGPSProvider mProvider;
	GpsCheckHandler(LocationGPSProvider provider) {
		mProvider = provider;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				mProvider.isAvailable();//check it again
				mProvider.scheduleGpsCheck(2000L);
				break;
		}
	}
}
