/*
 * A lazily created singleton that reports the city at the current location. startCityCheck
 * launches a CityChangeTask, whose background run calls notifyCityChanged. That method resolves
 * the latest location fix to a city name through the map and passes a non-empty name to the
 * registered listener. The started flag only gates startCityCheck and is changed solely through
 * setStarted.
 */
package com.tencent.map.ama.offlinedata.download2;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.basemap.RangeChangeListener;
import com.tencent.map.ama.citydownload.data.CityDownloadCallback;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;

public class CityChangeMonitor implements RangeChangeListener {

    private boolean enabled = true;
    private CityDownloadCallback cityListener;
    private static CityChangeMonitor instance;
    private boolean started = false;

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public static CityChangeMonitor getInstance() {
        if (instance == null) {
            instance = new CityChangeMonitor();
        }

        return instance;
    }

    public void setCityListener(CityDownloadCallback cityListener) {
        this.cityListener = cityListener;
    }

    public void disable() {
        enabled = false;
    }

    @Override
    public void onRangeChanged() {
        if (!enabled) {
            return;
        }
    }

    public void startCityCheck() {
        if (started == false) {
            new CityChangeTask(this).execute(new Void[0]);
        }
    }

    /**
     * setCityListener must be called first; an empty or null city is not reported.
     */
    public void notifyCityChanged() {
        String curCity = getCurrentCity();
        if (!StringUtil.isEmpty(curCity)) {
            cityListener.onCityChanged(curCity);
        }
    }

    public static String getCurrentCity() {
        String city = null;

        GeoPoint p = getCurrentLocation();
        if (p != null && MapActivity.tencentMap != null) {
            city = MapActivity.tencentMap.getCity(p);
        }

        return city;
    }

    /**
     * Accepts only location status 0, 1 or 2 and returns null otherwise. Degrees are scaled by 1e6
     * and truncated, so 39.9 becomes 39900000.
     */
    public static GeoPoint getCurrentLocation() {
        LocationObserver.LocationResult locRst = LocationAPI.getInstance().getLatestLocation();
        GeoPoint point = null;
        if (locRst.status == 2
                || locRst.status == 0
                || locRst.status == 1) {
            int lat = (int) (locRst.latitude * 1e6);
            int lng = (int) (locRst.longitude * 1e6);
            point = new GeoPoint(lat, lng);
        }
        return point;
    }

}
