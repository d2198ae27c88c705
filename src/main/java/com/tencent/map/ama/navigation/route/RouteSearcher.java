/*
 * Searches a car route from the current location to a stored destination through the map service,
 * either locally or over the network. searchTo sends a basic request that SimpleRouteListener
 * answers. searchFromCurrent picks a tracked or plain request, and a local or network search, from
 * the off-route state, preferLocal and local-data availability; RetryRouteListener answers it.
 * Both listeners read and update this object's retryCount, cancelled flag, source fields and
 * preferLocal, and they call back into the builders and listener factories to retry. A destination
 * must first be set by searchTo or setSource, because every builder returns null without one.
 */
package com.tencent.map.ama.navigation.route;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.log.NavLogger;
import com.tencent.map.ama.navigation.simulate.LocationSimulator;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.Listener;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.service.MapService;
import com.tencent.map.service.route.CarRouteParam;
import com.tencent.qrom.map.R;

public class RouteSearcher implements RouteStarter {
    /**
     * Set by setSource, and replaced with the route id after every successful RetryRouteListener
     * reply; it is sent in tracked requests.
     */
    String sourceAddr;
    /**
     * Set by setSource, and replaced with a route id only when the successful listener had
     * storeRouteId set; it is also sent in tracked requests.
     */
    String sourceName;
    private Poi destPoi = null;
    /**
     * Counts retries for the current chain of listeners. searchFromCurrent resets it but searchTo
     * does not; the listeners reset it on success or when they give up.
     */
    int retryCount = 0;
    /**
     * Set by cancel. Both route listeners check it first and drop the result. Both search
     * methods reset it when a new search starts.
     */
    boolean cancelled = false;
    /**
     * When local data exists, makes searchFromCurrent try a local search first. A
     * RetryRouteListener that stores route ids overwrites it with whether its successful search
     * was local.
     */
    boolean preferLocal;

    @Override
    public void searchTo(Poi poi, RouteCallback callback) {
        this.destPoi = poi;
        this.cancelled = false;
        // A null request, meaning no destination, callback or location, ends searchTo silently: no
        // listener runs and the callback hears nothing.
        CarRouteParam param = buildSearchRequest(callback);
        if (param != null) {
            MapService mapService = (MapService) MapService.getService(9);
            // A local search is used only when OfflineModeHelper reports offline mode without
            // Wi-Fi and the needed local data exists; otherwise the network is asked.
            if (OfflineModeHelper.isOfflineModeNotWifi() && OfflineModeHelper.hasRouteNeededLocalData()) {
                mapService.searchLocal(param, newSimpleListener(true, callback));
            } else {
                mapService.searchNet(param, newSimpleListener(false, callback));
            }
        }
    }

    @Override
    public void setSource(String sourceId, boolean preferLocal, Poi destPoi) {
        this.sourceName = sourceId;
        this.sourceAddr = sourceId;
        this.preferLocal = preferLocal;
        this.destPoi = destPoi;
    }

    @Override
    public void searchFromCurrent(RouteCallback callback) {
        // Both values are reset so that a new chain starts with a full retry budget and its
        // replies are no longer dropped.
        this.retryCount = 0;
        this.cancelled = false;
        MapService service = (MapService) MapService.getService(9);
        // An off-route search always goes over the network with a tracked request. In every
        // branch, failing to build a request calls onNoRoute at once.
        if (RouteNavData.getInstance().getOffRoute()) {
            CarRouteParam param = buildTrackedRequest(callback);
            if (param == null) {
                if (callback != null) {
                    callback.onNoRoute();
                    return;
                }
                return;
            }
            service.searchNet(param, newRetryListener(false, false, callback));
        } else if (this.preferLocal) {
            if (OfflineModeHelper.hasRouteNeededLocalData()) {
                CarRouteParam trackedParam = buildTrackedRequest(callback);
                if (trackedParam == null) {
                    if (callback != null) {
                        callback.onNoRoute();
                        return;
                    }
                    return;
                }
                // Passing local=true makes the retry listener treat this reply as coming from a
                // local search.
                service.searchLocal(trackedParam, newRetryListener(true, false, callback));
                return;
            }
            CarRouteParam plainParam = buildPlainRequest(callback);
            if (plainParam == null) {
                if (callback != null) {
                    callback.onNoRoute();
                    return;
                }
                return;
            }
            // storeRouteId is true only for this plain network fallback, so only its successful
            // route id also becomes sourceName.
            service.searchNet(plainParam, newRetryListener(false, true, callback));
        } else {
            CarRouteParam trackedParam = buildTrackedRequest(callback);
            if (trackedParam == null) {
                if (callback != null) {
                    callback.onNoRoute();
                    return;
                }
                return;
            }
            service.searchNet(trackedParam, newRetryListener(false, false, callback));
        }
    }

    @Override
    public void cancel() {
        this.cancelled = true;
        ((MapService) MapService.getService(9)).cancel();
    }

    /**
     * Builds the fullest request. It takes the start point from the callback's location and adds
     * the bearing when moving fast enough, the source ids, the callback's source type and the
     * value 40. It logs the raw request bytes unless the location simulator is in debug mode. It
     * returns null when there is no destination, callback or location.
     */
    final CarRouteParam buildTrackedRequest(RouteCallback callback) {
        CarRouteParam param;
        if (this.destPoi != null && callback != null) {
            LocationObserver.LocationResult loc = callback.getLocationResult();
            if (loc == null) {
                return null;
            }
            Poi fromPoi = new Poi();
            // Falls back to a localized string resource when the location has a blank name.
            fromPoi.name = StringUtils.isBlank(loc.locName) ? MapApplication.getContext().getString(R.string.location) : loc.locName;
            fromPoi.addr = loc.locAddr;
            // Coordinates become integer micro-degrees, truncated toward zero; for example,
            // latitude 39.9087654 gives 39908765.
            fromPoi.point = new GeoPoint((int) (loc.latitude * 1000000.0d), (int) (loc.longitude * 1000000.0d));
            String curCity = MapActivity.tencentMap.getCurCity();
            int curRoutePref = RouteNavData.getInstance().getRouteFeature();
            boolean hasNoHighWayOption = Settings.getInstance().getBoolean("HAS_NO_HIGHWAY_OPTION_IN_CAR_ROUTE", false);
            boolean hasFreeOfferOption = Settings.getInstance().getBoolean("HAS_FREE_FEE_OPTION_IN_CAR_ROUTE", false);
            // The heading is only passed on above this speed; -1 marks it as unknown
            float bearing = loc.speed >= 2.7777776718139648d ? (float) loc.direction : -1.0f;
            param = new CarRouteParam(fromPoi, this.destPoi, curRoutePref, hasNoHighWayOption, hasFreeOfferOption, 40, curCity, bearing, this.sourceName, this.sourceAddr, callback.getSourceType(), false);
            if (!LocationSimulator.debugMode) {
                NavLogger.getInstance().logRaw(param.toByteArray());
            }
        } else {
            param = null;
        }
        return param;
    }

    /**
     * Uses the same start point as buildTrackedRequest but sends no bearing (-1), empty source ids
     * and source type 0, and logs nothing; searchTo and SimpleRouteListener use it.
     */
    final CarRouteParam buildSearchRequest(RouteCallback callback) {
        CarRouteParam param;
        if (this.destPoi != null && callback != null) {
            LocationObserver.LocationResult loc = callback.getLocationResult();
            if (loc == null) {
                return null;
            }
            Poi fromPoi = new Poi();
            fromPoi.name = StringUtils.isBlank(loc.locName) ? MapApplication.getContext().getString(R.string.location) : loc.locName;
            fromPoi.addr = loc.locAddr;
            fromPoi.point = new GeoPoint((int) (loc.latitude * 1000000.0d), (int) (loc.longitude * 1000000.0d));
            String curCity = MapActivity.tencentMap.getCurCity();
            int curRoutePref = RouteNavData.getInstance().getRouteFeature();
            boolean hasNoHighWayOption = Settings.getInstance().getBoolean("HAS_NO_HIGHWAY_OPTION_IN_CAR_ROUTE", false);
            boolean hasFreeOfferOption = Settings.getInstance().getBoolean("HAS_FREE_FEE_OPTION_IN_CAR_ROUTE", false);
            param = new CarRouteParam(fromPoi, this.destPoi, curRoutePref, hasNoHighWayOption, hasFreeOfferOption, 0, curCity, -1.0f, "", "", 0, false);
        } else {
            param = null;
        }
        return param;
    }

    /**
     * Like buildTrackedRequest, but with 0 in place of 40, empty source ids and source type 0; it
     * keeps the bearing and the raw-request logging.
     */
    final CarRouteParam buildPlainRequest(RouteCallback callback) {
        CarRouteParam param;
        if (this.destPoi != null && callback != null) {
            LocationObserver.LocationResult loc = callback.getLocationResult();
            if (loc == null) {
                return null;
            }
            Poi fromPoi = new Poi();
            fromPoi.name = StringUtils.isBlank(loc.locName) ? MapApplication.getContext().getString(R.string.location) : loc.locName;
            fromPoi.addr = loc.locAddr;
            fromPoi.point = new GeoPoint((int) (loc.latitude * 1000000.0d), (int) (loc.longitude * 1000000.0d));
            String curCity = MapActivity.tencentMap.getCurCity();
            int curRoutePref = RouteNavData.getInstance().getRouteFeature();
            boolean hasNoHighWayOption = Settings.getInstance().getBoolean("HAS_NO_HIGHWAY_OPTION_IN_CAR_ROUTE", false);
            boolean hasFreeOfferOption = Settings.getInstance().getBoolean("HAS_FREE_FEE_OPTION_IN_CAR_ROUTE", false);
            // The heading is only passed on above this speed; -1 marks it as unknown
            float bearing = loc.speed >= 2.7777776718139648d ? (float) loc.direction : -1.0f;
            param = new CarRouteParam(fromPoi, this.destPoi, curRoutePref, hasNoHighWayOption, hasFreeOfferOption, 0, curCity, bearing, "", "", 0, false);
            if (!LocationSimulator.debugMode) {
                NavLogger.getInstance().logRaw(param.toByteArray());
            }
        } else {
            param = null;
        }
        return param;
    }

    Listener newSimpleListener(boolean local, RouteCallback callback) {
        return new SimpleRouteListener(this, callback, local);
    }

    /**
     * The local flag ends up in RetryRouteListener's offlineFirst field; note that the constructor
     * takes storeRouteId before it.
     */
    Listener newRetryListener(boolean local, boolean storeRouteId, RouteCallback callback) {
        return new RetryRouteListener(this, callback, storeRouteId, local);
    }
}
