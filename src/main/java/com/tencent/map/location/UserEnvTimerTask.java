/*
 * Timer task that sends message 200 to the detector's handler, which processes it on its own
 * looper's thread.
 */
package com.tencent.map.location;

import android.os.Message;

import java.util.TimerTask;

class UserEnvTimerTask extends TimerTask {
	final LocationUserEnvDetect mDetect;

	UserEnvTimerTask(LocationUserEnvDetect detect) {
		mDetect = detect;
	}

	public void run() {
		Message msg = new Message();
		msg.what = 200;
		mDetect.handler.sendMessage(msg);
	}
}
