/*
 * Receives the filtered events that NavLocationManager raises: valid locations, a single early
 * invalid-location notice, satellite counts when they change, and on/off or subtype changes.
 */
package com.tencent.map.ama.navigation.gps;

import com.tencent.map.location.LocationObserver;

public interface GpsListener {
	
	public void onGetGpsLocation(LocationObserver.LocationResult result);
	
	public void onGetFirstUnvalidGpsLocation();
	
	public void onGetValidStars(int stars);
	
	public void onGetVisibleStars(int stars);
	
	public void onGpsSwtiched(boolean isOpened);
	
	public void onGpsStatusChanged(int status);

}
