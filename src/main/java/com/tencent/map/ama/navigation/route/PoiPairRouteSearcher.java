/*
 * Searches a car route over the network between two POIs fixed at construction. searchTo builds a
 * request from the user's route preference and the highway and fee settings, then hands the reply
 * to a new PoiPairRouteListener. That listener reads callback, toPoi and retryCount from this
 * object and calls searchTo again to retry, so these fields form the state shared across one retry
 * chain.
 */
package com.tencent.map.ama.navigation.route;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.Listener;
import com.tencent.map.service.MapService;
import com.tencent.map.service.route.CarRouteParam;

public class PoiPairRouteSearcher implements RouteStarter {
    RouteCallback callback;
    private Poi fromPoi;
    int retryCount = 0;
    Poi toPoi;

    public PoiPairRouteSearcher(Poi fromPoi, Poi toPoi) {
        this.fromPoi = fromPoi;
        this.toPoi = toPoi;
    }

    @Override
    public void searchTo(Poi poi, RouteCallback callback) {
        // The callback is stored before the null checks because the listener reads it from this
        // field. If either POI or the callback is null, no search starts and nothing is reported.
        this.callback = callback;
        if (this.fromPoi == null || this.toPoi == null || this.callback == null) {
            return;
        }
        String curCity = MapActivity.tencentMap.getCurCity();
        int curRoutePref = RouteNavData.getInstance().getRouteFeature();
        boolean hasNoHighWayOption = Settings.getInstance().getBoolean("HAS_NO_HIGHWAY_OPTION_IN_CAR_ROUTE", false);
        boolean hasFreeOfferOption = Settings.getInstance().getBoolean("HAS_FREE_FEE_OPTION_IN_CAR_ROUTE", false);
        CarRouteParam param = new CarRouteParam(this.fromPoi, this.toPoi, curRoutePref, hasNoHighWayOption, hasFreeOfferOption, 0, curCity, -1.0f, "", "", 0, false);
        ((MapService) MapService.getService(9)).searchNet(param, newResultListener());
    }

    @Override
    public void setSource(String srcName, boolean usePoi, Poi fromPoi) {
    }

    @Override
    public void searchFromCurrent(RouteCallback callback) {
    }

    @Override
    public void cancel() {
    }

    private Listener newResultListener() {
        return new PoiPairRouteListener(this);
    }
}
