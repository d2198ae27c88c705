/*
 * Handles a posted fix: unregisters the owner's observer, then either reports a locate error or
 * restarts the route search.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.location.LocationManager;
import com.tencent.map.location.LocationObserver;
import com.tencent.qrom.map.R;

class LocationResultRunnable implements Runnable {
	final HandlerLocationObserver owner;
	final LocationObserver.LocationResult result;

	LocationResultRunnable(HandlerLocationObserver owner, LocationObserver.LocationResult result){
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run() {
		LocationManager.getInstance().removeLocationObserver(owner.owner.locationListener);
		// An unusable fix gives code 9 for whichever endpoint uses the current location, the start
		// first. If neither does, nothing is reported and no search restarts.
		if (result == null || result.latitude == 0 || result.longitude == 0 || result.status == 4) {
			RouteEndpoints config = RouteEndpoints.getInstance();
			if (config.getStartMode() == 0) {
				owner.owner.onRouteError(9, owner.owner.activity.getString(R.string.from_locate_error));
			} else if (config.getEndMode() == 0) {
				owner.owner.onRouteError(9, owner.owner.activity.getString(R.string.to_locate_error));
			}

			return;
		}
		owner.owner.startRouteSearch();		
		
	}
	
}
