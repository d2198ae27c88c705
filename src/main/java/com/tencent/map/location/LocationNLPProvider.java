/*
 * Registers for network-provider location updates and forwards every non-null fix unchanged to a
 * single NLPDataObserver. startLocationProvider stores the context and observer and registers a
 * listener, and stopLocationProvider removes it. Start and stop lock a shared mutex, but the
 * started check in startLocationProvider runs before taking the lock.
 */
package com.tencent.map.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationNLPProvider {
    /**
     * Static, so it is shared across instances; each successful start replaces it.
     */
    private static android.location.LocationManager mLocationManager = null;
    private NlpListener mLocationListener = new NlpListener();
    private boolean mIsProviderStarted = false;
    private byte[] mStartMutex = new byte[0];
    private NLPDataObserver mNlpObserver = null;
    private Context mContext = null;

    public interface NLPDataObserver {
        /**
         * 网络位置变化上报
         */
        public void onNLPDataChanged(double latitude, double longitude,
                double altitude, double accuracy, double direction,
                double speed, long timeMillions);
    }

    /**
     * Returns true at once if already started. Intervals of zero ask for every update; an
     * exception leaves the provider stopped and returns false.
     */
    public boolean startLocationProvider(Context context, NLPDataObserver dataObserver) {
        boolean ret = true;

        if (mIsProviderStarted) {
            return ret;
        }

        synchronized (mStartMutex) {
            mContext = context;
            mNlpObserver = dataObserver;
            try {
                mLocationManager = (android.location.LocationManager) mContext
                        .getSystemService(Context.LOCATION_SERVICE);
                if (null == mLocationManager) {
                    ret = false;
                } else {
                    mLocationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, 0, (float) 0.0,
                            mLocationListener);

                    mLocationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                    mIsProviderStarted = true;
                    ret = true;
                }
            } catch (Exception e) {
                mIsProviderStarted = false;
                return false;
            }
        }

        return ret;
    }

    /**
     * Requires a successful start first, since a null manager throws here.
     */
    public void stopLocationProvider() {
        synchronized (mStartMutex) {
            mLocationManager.removeUpdates(mLocationListener);
            mIsProviderStarted = false;
        }
    }

    private class NlpListener implements LocationListener {
        /**
         * No filtering or state: each non-null fix is passed straight on, and null ones are
         * dropped.
         */
        public void onLocationChanged(Location location) {
            if (location != null) {
                mNlpObserver.onNLPDataChanged(location.getLatitude(), location
                        .getLongitude(), location.getAltitude(), location
                        .getAccuracy(), location.getBearing(), location
                        .getSpeed(), location.getTime());
            }
        }

        public void onProviderDisabled(String provider) {

        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
