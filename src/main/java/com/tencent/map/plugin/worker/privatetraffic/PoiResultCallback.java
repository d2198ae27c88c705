/*
 * Receives a reverse-geocoding result and stores it as the manager's current POI, then overwrites
 * that POI's point with the queried coordinate, so it expects a non-null poi.
 */
package com.tencent.map.plugin.worker.privatetraffic;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.plugin.util.PositionParser;

final class PoiResultCallback implements PositionParser.Callback {
	PoiResultCallback(TrafficStateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(GeoPoint geo, Poi poi) {
		manager.poi = poi;
		manager.poi.point = geo;
	}
	
	final TrafficStateManager manager;
}
