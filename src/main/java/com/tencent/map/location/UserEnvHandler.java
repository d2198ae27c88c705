/*
 * Routes messages to LocationUserEnvDetect: codes 100 and 102 both call onUEDChanged, 200 calls
 * onTimeUp, and other codes are ignored.
 */
package com.tencent.map.location;

import android.os.Handler;
import android.os.Message;

class UserEnvHandler extends Handler {
	final LocationUserEnvDetect mDetect;

	UserEnvHandler(LocationUserEnvDetect detect) {
		mDetect = detect;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				mDetect.onUEDChanged();
				break;
			case 102:
				mDetect.onUEDChanged();
				break;
			case 200:
				mDetect.onTimeUp();
				break;
		}
	}
}
