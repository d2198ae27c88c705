/*
 * Background job that loads the weather for the current position. It needs a location fix, adds
 * the saved user id if there is one plus the current province and city names, and reports the
 * result to the callback from the worker thread, mapping any exception to -2.
 */
package com.tencent.map.plugin.worker.postoffice;

import com.tencent.map.common.database.EntityManager;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.SCGetWeatherRsp;

class WeatherTask implements Runnable {
    
    final PostOfficeStateManager owner;
    final PostOfficeCallback callback;

    WeatherTask(PostOfficeStateManager owner,PostOfficeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        LocationObserver.LocationResult lr = PluginUtil.getCurrentLocation();
        // With no location the request is skipped and -2 is reported.
        if (null == lr) {
            callback.onWeatherLoaded(
                    -2,
                    null);
        } else {
            EntityManager em = PostOfficeDatabase
                    .getInstance().getEntityManagerFactory()
                    .createEntityManager();
            PostOfficeAccountEntity po = (PostOfficeAccountEntity) em.find(
                    PostOfficeAccountEntity.class, null, null);
            try {
                // Here the city name is sent as stored, not passed through normalizeCityName as in
                // sharing.
                SCGetWeatherRsp rsp = PostOfficeProtocolClient.getInstance()
                        .getWeather(
                                (float) lr.latitude,
                                (float) lr.longitude,
                                po == null ? null : po.userid,
                                PluginUtil.getCurCityData() == null ? null
                                        : PluginUtil.getCurCityData().provinceName,
                                PluginUtil.getCurCityData() == null ? null
                                        : PluginUtil.getCurCityData().name);
                if (rsp.getIErrNo() == 0) {
                    callback.onWeatherLoaded(rsp.getIErrNo(),
                            rsp.getWeather());
                } else {
                    callback.onWeatherLoaded(rsp.getIErrNo(), null);
                }
            } catch (Exception e) {
                callback.onWeatherLoaded(
                        -2,
                        null);
            }
        }
    }
}
