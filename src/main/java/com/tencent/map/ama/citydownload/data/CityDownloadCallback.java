package com.tencent.map.ama.citydownload.data;

/**
 * Told by CityChangeMonitor when the map's current city changed, with the new city's name.
 */
public interface CityDownloadCallback {
    void onCityChanged(String city);
}
