/*
 * Callback interface taking iGSMSuccess, iLat and iLon as integers.
 */
package com.tencent.map.location;

public interface PhoneWirelessStatusObserver {
	public void onPhoneWirelessStatusChanged(int iGSMSuccess, int iLat, int iLon );
}
