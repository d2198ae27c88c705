/*
 * Timer task that, when any events are queued, retries the activity's load once and clears the
 * queue. It holds the queue's lock the whole time.
 */
package com.tencent.map.ama.street.main;

import java.util.TimerTask;

class SceneUpdateTask extends TimerTask {

	final StreetActivity activity;

	SceneUpdateTask(StreetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		synchronized (activity.pendingEvents) {
			if (!activity.pendingEvents.isEmpty()) {
				activity.retryLoad();
				activity.pendingEvents.clear();
			}
		}
	}
}
