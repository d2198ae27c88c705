/*
 * NavLocationManager picks its location provider through this abstraction; GpsLocationSource,
 * SimulatedLocationSource and SystemLocationSource each hold one observer of each kind, replaced
 * on add and cleared on remove.
 */
package com.tencent.map.ama.navigation.gps;

import com.tencent.map.location.LocationObserver;
import com.tencent.map.location.PhoneWirelessStatusObserver;

public interface LocationSource {
	
	public void addLocationObserver(LocationObserver listener);
	
	public void addWirelessObserver(PhoneWirelessStatusObserver listener);
	
	public void removeLocationObserver(LocationObserver listener);
	
	public void removeWirelessObserver(PhoneWirelessStatusObserver listener);

	public double getSpeed();

}
