/*
 * Starts a reverse-geocode lookup for a map point on behalf of a select-point panel: it shows
 * loading, sets the panel status, and sends the search through a SearchResultForwarder that hands
 * results to the panel's onPoiResult.
 */
package com.tencent.map.common.view;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.offlinedata.download.OfflineCityInfo;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.common.Listener;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.LocalSearchParam;

class GeoSearchCallback implements MapStateSelectPoint.Callback {
    final MapStateSelectPoint.BasePanel callback;
    final GeoPoint point;

    GeoSearchCallback(MapStateSelectPoint.BasePanel panel, GeoPoint point2) {
        this.callback = panel;
        this.point = point2;
    }

    @Override
    public void call() {
        this.callback.showLoading();
        // Status 1 marks the panel as loading; the confirm and street-entry listeners act only on
        // status 3.
        this.callback.status = 1;
        MapService service = MapService.getService(MapService.TYPE_GEO_CODER);
        Listener searchResultListener = new SearchResultForwarder(this);
        // The point's city name is resolved to decide below whether local POI data can serve the
        // search.
        String cityName = MapActivity.tencentMap.getCity(this.point);
        OfflineCityInfo info = OfflineDataManager.getInstance().buildCityInfo(cityName);
        // Search offline data when the city's POI data is available locally
        if (info == null || !info.hasPoiData) {
            service.searchNet(new LocalSearchParam(this.point), searchResultListener);
        } else {
            service.search(new LocalSearchParam(this.point), searchResultListener);
        }
    }
}
