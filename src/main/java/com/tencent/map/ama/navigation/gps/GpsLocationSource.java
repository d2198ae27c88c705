/*
 * Feeds recorded track data from the TrackLogPlayer singleton to one location observer and one
 * wireless observer, registering itself with the player in between. Adding the location observer
 * starts playback, and removing it closes the player. Both remove methods ignore their argument
 * and clear whatever observer is held.
 */
package com.tencent.map.ama.navigation.gps;

import com.tencent.map.ama.navigation.log.TrackLogPlayer;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.location.PhoneWirelessStatusObserver;

public class GpsLocationSource implements LocationSource,LocationObserver,PhoneWirelessStatusObserver {

	protected LocationObserver listener;

	protected PhoneWirelessStatusObserver wirelessListener;
	
	@Override
	public void addLocationObserver(LocationObserver listener) {
		this.listener = listener;
		TrackLogPlayer.getInstance().setLocationObserver(this);
		TrackLogPlayer.getInstance().startPlayback();
	}

	@Override
	public void removeLocationObserver(LocationObserver listener) {
		this.listener = null;
		TrackLogPlayer.getInstance().clearLocationObserver(this);
		TrackLogPlayer.getInstance().close();
	}

	@Override
	public void addWirelessObserver(PhoneWirelessStatusObserver listener) {
		wirelessListener = listener;
		TrackLogPlayer.getInstance().setWirelessObserver(this);
		// Pushes an initial status straight away, without waiting for a recorded one;
		// NavLocationManager reads state 1 as switched on.
		onPhoneWirelessStatusChanged(1,1,3);
	}

	@Override
	public void removeWirelessObserver(PhoneWirelessStatusObserver listener) {
		wirelessListener = null;
		TrackLogPlayer.getInstance().clearWirelessObserver(this);
	}

	@Override
	public double getSpeed() {
		// Returns whatever readDistance yields; NavLocationManager.buildLocation copies it into
		// the speed field.
		return TrackLogPlayer.getInstance().readDistance();
	}

	@Override
	public void onGetLocation(LocationResult location) {
		if(listener != null){
			listener.onGetLocation(location);
		}
	}

	@Override
	public void onPhoneWirelessStatusChanged(int connType, int state, int subType) {
		if(wirelessListener != null){
			wirelessListener.onPhoneWirelessStatusChanged(connType, state, subType);
		}
	}

}
