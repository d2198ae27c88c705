/*
 * Runnable that builds a TaxiMapState for the activity, with the activity's current state as back
 * state and no plugin data, and stores it in taxi.mapState.
 */
package com.tencent.map.plugin.worker.taxi;

import com.tencent.map.app.MapActivity;

class MapStateInitTask implements Runnable {
	final Taxi taxi;
	final MapActivity activity;
	MapStateInitTask(Taxi taxi, MapActivity activity) {
		this.taxi = taxi;
		this.activity = activity;
	}
	@Override
	public void run() {
		taxi.mapState = new TaxiMapState(activity,
				activity.getState(), null, taxi);
	}
}
