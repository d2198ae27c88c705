/*
 * Runnable that sends message 4 to the manager's handler, then clears the manager's mIsTasking
 * flag.
 */
package com.tencent.map.location;

import android.os.Message;

class LocationScheduleTask implements Runnable {
	final LocationManager mManager;

	LocationScheduleTask(LocationManager manager) {
		mManager = manager;
	}

	public void run() {
		Message msg = new Message();
		msg.what = 4;
		mManager.handler.sendMessage(msg);
		mManager.mIsTasking = false;
	}
}
