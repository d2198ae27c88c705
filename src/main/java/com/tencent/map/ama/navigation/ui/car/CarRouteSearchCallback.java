/*
 * Receives route search results for CarNavController. A usable route is stored, a new point
 * producer is built and the controller's navigator is started on it. A missing route only hides
 * the navigation view. Results arriving after stopNav are dropped. The searcher also reads the
 * current location and a record flag from the controller's producer.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.gps.NavLocationManager;
import com.tencent.map.ama.navigation.log.TrackLogPlayer;
import com.tencent.map.ama.navigation.route.RouteCallback;
import com.tencent.map.ama.navigation.support.NavLog;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;

import java.util.ArrayList;

class CarRouteSearchCallback implements RouteCallback {

	final CarNavController controller;


	CarRouteSearchCallback(CarNavController carNavController) {
		controller = carNavController;
	}

	@Override
	public void onRoute(Route route) {
		// Drops results after stopNav, after navigator is cleared, or for a route with no points.
		if (controller.navStopped || controller.navigator == null || route == null
				|| route.points == null || route.points.isEmpty()) {
			return;
		}
		NavLog.getInstance().logNavigation("onSearchFinished setRoute", 2);
		RouteNavData.getInstance().setRoute(route);
		// The mapping differs from restartNav. Debug gives 2, isSimulate with simulateLocation
		// false gives 0, anything else gives 1. For example, isSimulate false gives 1 here.
		int type;
		if (TrackLogPlayer.debugMode) {
			type = 2;
		} else if (controller.isSimulate && !NavLocationManager.simulateLocation) {
			type = 0;
		} else {
			type = 1;
		}


		controller.pointsProducer = new NavLocationManager(type, 2);
		controller.navCallback.setVisible(true);
		controller.navigator.setPointsProducer(controller.pointsProducer);
		controller.navigator.startNav(route);
	}

	@Override
	public void onNoRoute() {
		// A late "no route" after stopping must not touch the view.
		if (controller.navStopped) {
			return;
		}
		controller.navCallback.setVisible(false);
	}

	@Override
	public LocationObserver.LocationResult getLocationResult() {
		LocationObserver.LocationResult result;
		// Returns null with no producer. Otherwise the latest system fix is used when the producer
		// has none yet.
		if (controller.pointsProducer == null) {
			result = null;
		} else {
			result = controller.pointsProducer.getLastLocation();
			// 点源还没有位置时取最近一次定位
			if (result == null) {
				result = LocationAPI.getInstance().getLatestLocation();
			}
		}
		return result;
	}

	@Override
	public int getSourceType() {
		return 0;
	}

	@Override
	public boolean shouldRecord() {
		// Asks for recording only when the producer uses the system source.
		return controller.pointsProducer == null ? false : controller.pointsProducer.isSystemSource();
	}

	@Override
	public void onRoadBounds(ArrayList roadPoints) {
	}
}
