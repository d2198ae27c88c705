/*
 * Builds the plugin's map state when run on the UI thread, where PrivateTraffic.initWorker posts
 * it, with the activity's current state as the one to return to.
 */
package com.tencent.map.plugin.worker.privatetraffic;

import com.tencent.map.app.MapActivity;

final class InitStateRunnable implements Runnable {
	InitStateRunnable(PrivateTraffic traffic, MapActivity activity) {
		this.traffic = traffic;
		this.activity = activity;
	}

	@Override
	public void run() {
		traffic.state =  new PrivateTrafficState(activity, activity.getState(), null, traffic);
	}
	
	final PrivateTraffic traffic;
	final MapActivity activity;
}
