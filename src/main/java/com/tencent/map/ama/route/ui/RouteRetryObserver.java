/*
 * Handles the end-confirmation dialog: result 0 restarts the full search, and any other result
 * reports code 2.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.common.Observer;

class RouteRetryObserver implements Observer {
	final AbstractRouteSearch owner;

	RouteRetryObserver(AbstractRouteSearch owner){
		this.owner = owner;
	}

	@Override
	public void onResult(int result, Object data) {
		if (result == 0) {
			owner.startRouteSearch();
		} else {
			owner.onRouteError(2, "");
		}		
	}
	
}
