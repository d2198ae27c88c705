/*
 * Acts as a process-wide singleton front end for location services. It forwards calls to the
 * LocationManager singleton and logs starts and stops through LocationWatchDog. The manager
 * reference is fetched only inside startBlendLocation. Until startLocation or startSingleLocation
 * has run, the observer, setting and query methods return false, return an empty LocationResult or
 * do nothing. mDurLocationStarted records a continuous session begun by startLocation, so
 * stopSingleLocation tears down providers only when no such session is running.
 */
package com.tencent.map.location;

import android.content.Context;

public class LocationAPI {
    private static LocationAPI mInstance = null;
    private LocationManager mLocationMgr = null;
    /**
     * True between startLocation and stopLocation; stopSingleLocation reads it to decide whether
     * stopping all providers is allowed.
     */
    private boolean mDurLocationStarted = false;

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized LocationAPI getInstance() {
        if (mInstance == null) {
            mInstance = new LocationAPI();
        }
        return mInstance;
    }

    public boolean startLocation(Context context) {
        LocationWatchDog.getInstance().logWatchData("Start LocationMgr");
        // The flag is set whatever startBlendLocation returns, so it marks a session even when no
        // provider starts.
        this.mDurLocationStarted = true;
        return startBlendLocation(context);
    }

    /**
     * Starts both providers independently with the application context, so GPS is attempted even
     * when the network start fails. Returns true if at least one provider starts, and false if the
     * manager cannot be obtained.
     */
    private boolean startBlendLocation(Context context) {
        boolean bRet = false;
        if(this.mLocationMgr == null) {
            this.mLocationMgr = LocationManager.getInstance();
        }
        if (this.mLocationMgr != null) {
        	boolean bStartNtl = LocationManager.getInstance().startNetworkLocation(context.getApplicationContext());
        	boolean bStartGps = LocationManager.getInstance().startGPSLocation(context.getApplicationContext());
            LocationWatchDog.getInstance().logWatchData("Init phone stat:" + LocationElemDetect.getInstance().getCurrentLocationElem(context));
            if (bStartNtl || bStartGps) {
                bRet = true;
            }
        }
        return bRet;
    }

    public void stopLocation() {
        LocationWatchDog.getInstance().logWatchData("Stop LocationMgr");
        this.mDurLocationStarted = false;
        if (this.mLocationMgr != null) {
            this.mLocationMgr.stopAllLocation();
        }
    }

    public boolean addOberver(LocationObserver observer) {
        if (this.mLocationMgr == null) {
            return false;
        }
        return this.mLocationMgr.addLocationOberver(observer);
    }

    public boolean removeObserver(LocationObserver observer) {
        if (this.mLocationMgr == null) {
            return false;
        }
        return this.mLocationMgr.removeLocationObserver(observer);
    }

    public boolean addWirelessObserver(PhoneWirelessStatusObserver observer) {
        if (this.mLocationMgr == null) {
            return false;
        }
        return this.mLocationMgr.addPhoneWirelessStatusOberver(observer);
    }

    public boolean removeWirelessObserver(PhoneWirelessStatusObserver observer) {
        if (this.mLocationMgr == null) {
            return false;
        }
        return this.mLocationMgr.removePhoneWirelessStatusObserver(observer);
    }

    public LocationObserver.LocationResult getLatestLocation() {
        if (this.mLocationMgr == null) {
            // Before any start call this returns a freshly constructed result, not null.
            return new LocationObserver.LocationResult();
        }
        return this.mLocationMgr.getLatestLocation();
    }

    public int getLocationElements(Context context) {
        if (context == null) {
            // A null context yields Integer.MAX_VALUE instead of an element value.
            return Integer.MAX_VALUE;
        }
        return LocationElemDetect.getInstance().getCurrentLocationElem(context);
    }

    public boolean setCoorMode(int iCoorType) {
        if (this.mLocationMgr == null) {
            return false;
        }
        return true;
    }

    public boolean setReverseAddressType(int type) {
        if (this.mLocationMgr == null) {
            return false;
        }
        return this.mLocationMgr.setReverseAddressType(type);
    }

    public void setAdsorptionStatus(int status) {
        if (this.mLocationMgr != null) {
            this.mLocationMgr.setAdsorptionStatus(status);
        }
    }

    public void forceUpdateLocation() {
        if (this.mLocationMgr != null) {
            this.mLocationMgr.forceUpdataLoaction();
        }
    }

    public void setNetLocationURL(int appId) {
        if (this.mLocationMgr != null) {
            this.mLocationMgr.setNetLocationURL(appId);
        }
    }

    public void setUserQQNum(String qqNum) {
        if (this.mLocationMgr != null) {
            this.mLocationMgr.setUserQQNum(qqNum);
        }
    }

    public boolean setMicroFlowMode(boolean bMicroFlow) {
        if (this.mLocationMgr == null) {
            return false;
        }
        this.mLocationMgr.setMicroFlowMode(bMicroFlow);
        return true;
    }

    /**
     * Starts providers without setting mDurLocationStarted. The observer is registered only when
     * at least one provider started, and addOberver's own result is not checked.
     */
    public boolean startSingleLocation(Context context, LocationObserver observer) {
        boolean bRet = startBlendLocation(context);
        if (!bRet) {
            return false;
        }
        addOberver(observer);
        return true;
    }

    public void stopSingleLocation(LocationObserver observer) {
        removeObserver(observer);
        // Providers stay running while a continuous session from startLocation is active, so
        // ending a one-shot request cannot cut that session off.
        if (!this.mDurLocationStarted && this.mLocationMgr != null) {
            this.mLocationMgr.stopAllLocation();
        }
    }

    public boolean setMockGpsEnable(boolean enable) {
        if (this.mLocationMgr == null) {
            return false;
        }
        this.mLocationMgr.setMockGpsEnable(enable);
        return true;
    }
}
