/*
 * Location observer that reposts each reported fix as a LocationResultRunnable on the given
 * Handler, so the fix is handled on that Handler's thread.
 */
package com.tencent.map.ama.route.ui;

import android.os.Handler;

import com.tencent.map.location.LocationObserver;

class HandlerLocationObserver implements LocationObserver {
	final AbstractRouteSearch owner;
	final Handler handler;

	HandlerLocationObserver(AbstractRouteSearch owner, Handler handler){
		this.owner = owner;
		this.handler = handler;		
	}
	@Override
	public void onGetLocation(final LocationResult result) {
		handler.post(new LocationResultRunnable(this, result));
	}
}
