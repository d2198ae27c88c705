/*
 * Reacts to each location fix. If no weather is held yet, it asks for weather. When the current
 * city differs from the stored one, it stores the new city and sends message 7002 to the owner's
 * handler.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginUtil;

class CityChangeObserver implements LocationObserver {
    final PostOfficeSendState owner;

    CityChangeObserver(PostOfficeSendState postOfficeSendState) {
        this.owner = postOfficeSendState;
    }

    @Override
    public void onGetLocation(LocationObserver.LocationResult locationResult) {
        if (this.owner.currentWeather == null) {
            this.owner.getStateManager().loadWeather(this.owner.sendCallback);
        }
        CityData curCityData = PluginUtil.getCurCityData();
        // A null current city is skipped and the old one kept, while a null stored city always
        // counts as a change.
        if (curCityData != null && (this.owner.currentCity == null || !isSameCity(this.owner.currentCity, curCityData))) {
            this.owner.currentCity = curCityData;
            this.owner.handler.sendEmptyMessage(7002);
        }
    }

    /**
     * Two cities match only when both province names and both city names are non-blank and equal.
     * Any blank name gives false, so such a city is stored again and 7002 is resent on every fix.
     */
    private boolean isSameCity(CityData cityData, CityData cityData2) {
        return (isBlank(cityData.provinceName) || isBlank(cityData2.provinceName) || isBlank(cityData.name) || isBlank(cityData2.name) || !cityData.provinceName.equals(cityData2.provinceName) || !cityData.name.equals(cityData2.name)) ? false : true;
    }

    private boolean isBlank(String str) {
        return str == null || str.equals("");
    }
}
