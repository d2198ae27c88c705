/*
 * Reports which location inputs are missing or switched off as a bit mask, and holds Wi-Fi and GPS
 * status values set from elsewhere. getCurrentLocationElem queries the telephony, Wi-Fi and
 * location services on each call, while the setters and getters only store and return numbers.
 */
package com.tencent.map.location;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.List;

public class LocationElemDetect {


	/**
	 * Created on the first getInstance call and shared from then on.
	 */
	private static LocationElemDetect mInstance = null;
	
	public static LocationElemDetect getInstance() {
		if (null == mInstance) {
			mInstance = new LocationElemDetect();
		}
		return mInstance;
	}
	
	/**
	 * The two status fields stay -1 until a setter is given 0 or 1. mGpsValid accepts 1 to 3 and
	 * starts at 1.
	 */
	private int mWifiStatus = -1;
	private int mGpsStatus = -1;
	private int mGpsValid = 1;
	
	public void setWifiStatus(int status) {
		if (status == 0 || status == 1)
			mWifiStatus = status;
	}
	
	public void setGpsStatus(int status) {
		if (status == 0 || status == 1)
			mGpsStatus = status;
	}
	public void setGpsValid(int valid) {
		if (valid > 0 && valid <= 3)
			mGpsValid = valid;
	}
	public int getWifiStatus() {
		return mWifiStatus;
	}
	public int getGpsStatus() {
		return mGpsStatus;
	}
	public int getGpsVaild() {
		return mGpsValid;
	}
	
	/**
	 * A set bit means missing: 0x1 SIM not ready, 0x2 Wi-Fi off, 0x4 GPS off, 0x8 the Wi-Fi query
	 * threw, 0x10 no GPS provider. For example, a ready SIM, Wi-Fi on and GPS present but off
	 * gives 0x4.
	 */
	public int getCurrentLocationElem(Context context) {
		boolean isSimAvailable = true;
		boolean isWifiOpen = false;
		boolean isWifiAvailable = true;
		boolean isGpsOpen = false;
		boolean isGpsAvailable = false;
		
	
		isSimAvailable = isSimExist(context);
		
		try {
			WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			if (null != wifi){
				isWifiOpen = wifi.isWifiEnabled();
			}
		} catch (Exception e) {
			isWifiAvailable = false;
		}
		
		// If this query throws, the provider list is never checked, isGpsAvailable stays false and
		// bit 0x10 is set.
		LocationManager locMan = null;
		try {
			locMan = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			if (null != locMan){
				isGpsOpen = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER);
			}
		} catch (Exception e) {
			// skip the provider list when the GPS state could not be read
			locMan = null;
		}
		
		try {
			if (locMan != null){
				List locProviders = locMan.getAllProviders();
				if(null != locProviders)
					isGpsAvailable = locProviders.contains(LocationManager.GPS_PROVIDER);
			}
		} catch (Exception e) {
		}

		int elem = 0;
		if (!isSimAvailable) {
			elem |= 0x00000001;
		}
		
		if (!isWifiOpen) {
			elem |= 0x00000002;
		}
		
		if (!isGpsOpen) {
			elem |= 0x00000004;
		}
		
		if (!isWifiAvailable) {
			elem |= 0x00000008;
		}

		if (!isGpsAvailable) {
			elem |= 0x00000010;
		}
		
		return elem;
	}
	
	
	/**
	 * Not wrapped in a try block, so an exception here passes out of getCurrentLocationElem.
	 */
	private boolean isSimExist(Context context) {
		boolean Res = false;
		TelephonyManager mTm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (null != mTm) {
			Res = mTm.getSimState() == TelephonyManager.SIM_STATE_READY;
		}
		return Res;
	}
	
	/**
	 * Returns false when the service is missing or throws.
	 */
	public boolean isGPSLocationActive(Context context) {
		boolean result = false;
		try {
			LocationManager locMan = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			if (locMan != null){
				result = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER);
			}
		} catch (Exception e) {
			return false;
		}
		
		return result;
	}
	
}
