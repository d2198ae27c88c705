/*
 * Posted to the UI thread by the worker's initWorker. It builds the map state there and stores it
 * in the worker's mapState field.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.app.MapActivity;

class CreateMapStateTask implements Runnable {
	
	final TencentBus bus;
	final MapActivity activity;
	CreateMapStateTask(final TencentBus bus, final MapActivity activity){
		this.bus = bus;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		bus.mapState = new TencentBusMapState(activity,
				activity.getState(), null, bus);
	}

}
