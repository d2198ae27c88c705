/*
 * Timer task that coalesces queued messages into one render request. While it holds the queue's
 * lock, it requests a single render of the street view if anything is pending and then empties the
 * queue.
 */
package com.tencent.map.ama.street.main;

import java.util.TimerTask;

class RenderTask extends TimerTask {

	final StreetActivity activity;

	RenderTask(StreetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		synchronized (activity.pendingMessages) {
			if (!activity.pendingMessages.isEmpty()) {
				activity.streetView.requestRender();
				activity.pendingMessages.clear();
			}
		}
	}
}
