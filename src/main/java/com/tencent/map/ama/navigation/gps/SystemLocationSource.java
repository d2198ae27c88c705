/*
 * Relays locations and wireless reports from the LocationAPI singleton to one observer of each
 * kind, registering itself with LocationAPI only while an observer is attached. Every location is
 * passed to NavLogger even with no observer, while a wireless subtype is logged only when it
 * differs from the last logged one.
 */
package com.tencent.map.ama.navigation.gps;

import com.tencent.map.ama.navigation.log.NavLogger;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.location.PhoneWirelessStatusObserver;

public class SystemLocationSource implements LocationSource,LocationObserver,PhoneWirelessStatusObserver {

	protected LocationObserver listener;
	protected PhoneWirelessStatusObserver wirelessListener;
	
	
	/**
	 * Starts at 3, so an initial subtype of 3 is not logged.
	 */
	private int lastWirelessStatus = 3;
	
	@Override
	public void addLocationObserver(LocationObserver listener) {
		// Replaces any earlier observer; removeLocationObserver clears it whatever argument it
		// gets.
		this.listener = listener;
		LocationAPI.getInstance().addOberver(this);
	}

	@Override
	public void removeLocationObserver(LocationObserver listener) {
		this.listener = null;
		LocationAPI.getInstance().removeObserver(this);
	}

	@Override
	public void addWirelessObserver(PhoneWirelessStatusObserver listener) {
		wirelessListener = listener;
		LocationAPI.getInstance().addWirelessObserver(this);
	}

	@Override
	public void removeWirelessObserver(PhoneWirelessStatusObserver listener) {
		wirelessListener = null;
		LocationAPI.getInstance().removeWirelessObserver(this);
	}

	@Override
	public double getSpeed() {
		LocationResult location = LocationAPI.getInstance().getLatestLocation();
		// Falls back to 0 before LocationAPI has any location.
		return location == null ? 0 : location.speed;
	}

	@Override
	public void onGetLocation(LocationResult location) {
		// pass event
		if(listener != null){
			listener.onGetLocation(location);
		}
		// log

		NavLogger.getInstance().logLocation(location);
	}

	@Override
	public void onPhoneWirelessStatusChanged(int connType, int state, int subType) {
		if(wirelessListener != null){
			wirelessListener.onPhoneWirelessStatusChanged(connType, state, subType);
		}
		// log
		if (lastWirelessStatus != subType) {
			lastWirelessStatus = subType;
			NavLogger.getInstance().logStatus(subType);
		}
	}

}
