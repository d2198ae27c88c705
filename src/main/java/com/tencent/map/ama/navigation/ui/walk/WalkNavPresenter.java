/*
 * Drives walking navigation by keeping the route in the native walk engine, feeding each location
 * fix to it, and turning the engine's matched point into distances and panel commands for the
 * callback. start() either begins tracking on an already navigable route or first searches for
 * one; onResult() stores a found route and calls startNav(), which reloads the engine through
 * reset() and sets up the LocationTracker. Every fix, from onLocationResult or
 * onLocationUnavailable, goes through handleLocationEvent, which writes into the shared
 * verifiedPoint. An off-route result sets wayOut and blocks fixes until a recalculated route
 * restarts navigation, while destroy() sets exited and releases the tracker, search and engine.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.graphics.Point;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.data.MatchedLocation;
import com.tencent.map.ama.navigation.data.NavigationEngine;
import com.tencent.map.ama.navigation.data.NavigationJNI;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.simulate.LocationSimulator;
import com.tencent.map.ama.navigation.support.LocationTracker;
import com.tencent.map.ama.navigation.support.NavLog;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver.LocationResult;
import com.tencent.map.service.MapService;
import com.tencent.map.service.walk.WalkRouteParam;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;

public class WalkNavPresenter implements LocationTracker.LocationTrackerListener, Listener {
    private WalkNavCallback callback;
    private LocationTracker navigator;
    private NavigationEngine navProcessor;
    /**
     * Counts consecutive failed route searches; it returns to 0 on any success or after giving up.
     */
    private int retryCount = 0;
    /**
     * wayOut, arrived and exited make handleLocationEvent drop fixes, whereas paused only limits
     * what a matched fix updates and masks GPS status changes; reset() clears all five.
     */
    private boolean paused = false, navigated = false, wayOut = false, arrived = false, exited = false;
    /**
     * Match result read by the UI through getVerifiedPointInfo; reset() sets it to null and
     * startNav() replaces it with a fresh object.
     */
    private MatchedLocation verifiedPoint;

    public WalkNavPresenter(WalkNavCallback callback) {
        this.callback = callback;
        navProcessor = new NavigationEngine();
    }

    /**
     * With a navigable route, tracking starts at once; otherwise a search is sent and navigation
     * begins only when onResult accepts a route.
     */
    public void start() {
        NavLog.getInstance().logNavigation("start()", 1);
        if (RouteNavData.getInstance().hasNavigableRoute()) {
            startNav(false);
        } else {
            requestNav(false);

            if (callback != null) {
                callback.showPanel();
            }
        }
    }

    /**
     * Fixes are still matched while paused; the flag only stops distance and arrival updates and
     * GPS status forwarding.
     */
    public void pause() {
        NavLog.getInstance().logNavigation("pause()", 1);
        paused = true;
    }

    /**
     * paused is cleared first because onGpsValidChanged drops events while it is set; the current
     * status (3 or 1) is then re-sent and the tracker's last fix replayed, so the panel catches up
     * without waiting for a new fix.
     */
    public void resume() {
        NavLog.getInstance().logNavigation("resume()", 1);
        paused = false;
        if (isGpsValid()) {
            onGpsValidChanged(3);
        } else {
            onGpsValidChanged(1);
        }

        if (navigator != null) {
            LocationResult result = navigator.getLastLocation();
            if (result != null) {
                handleLocationEvent(result);
            }
        }
    }

    /**
     * exited is set first so that any late location callback is dropped by handleLocationEvent.
     * Then the tracker stops, the walk route search on service 10 is cancelled, and the shared
     * route data and native engine are cleared.
     */
    public void destroy() {
        NavLog.getInstance().logNavigation("destroy()", 1);

        exited = true;

        if (navigator != null) {
            navigator.unregisterLocationObserver();
            navigator = null;
        }

        MapService.getService(10).cancel();

        RouteNavData.getInstance().reset();

        navProcessor.destroyWalkEngine();
    }

    public MatchedLocation getVerifiedPointInfo() {
        if (verifiedPoint != null) {
            NavLog.getInstance().logNavigation("WalkNavVerifiedPointInfo " + verifiedPoint.toString(), 1);
        }


        return verifiedPoint;
    }

    public boolean isGpsValid() {

        if (navigator != null) {
            NavLog.getInstance().logNavigation("isGpsValid=" + navigator.isGpsStatusNotReady(), 1);
        }
        return navigator == null ? false : navigator.isGpsStatusNotReady();
    }

    /**
     * Per-fix step that matches the fix on the native engine and sorts it into one case: off
     * route, walked back, unattached, before the start, paused, arrived or normal. Each case
     * updates verifiedPoint and the panel.
     */
    private void handleLocationEvent(LocationResult loc) {
        NavLog.getInstance().logNavigation("handleLocationEvent start", 1);
        // Once off route, arrived or exited, fixes are dropped until startNav() or reset() clears
        // the flags; a null fix is ignored too.
        if (wayOut || arrived || loc == null || exited) {
            NavLog.getInstance().logNavigation("handleLocationEvent mIsWayOut:" + wayOut
                    + ", mIsArrival:" + arrived + ",mIsPaused:" + paused + ",mIsExit:" + exited, 1);
            return;
        }


        // 构造请求输入
        RouteNavData routeNavData = RouteNavData.getInstance();

        // 地图定位的返回值需要转化成Server格式
        NavigationJNI.GpsInfo input = buildNavInput(loc);

        NavLog.getInstance().logNavigation("handleLocationEvent in:" + input.toString(), 1);

        // Output buffer sized by serialising an empty GpsInfo; the engine writes the matched point
        // into it, and fromBytes reads it back below.
        byte[] res = new NavigationJNI.GpsInfo().toBytes();

        // A true result means the engine judged the fix off route, using the 50 radius set in
        // reset().
        boolean wayoff = navProcessor.setWalkGPSPoint(input.toBytes(), res);
        if (wayoff) {
            NavLog.getInstance().logNavigation("doWayOut mIsPaused=" + paused, 1);
            // Blocks further fixes until the recalculated route arrives and startNav() clears the
            // flag.
            wayOut = true;
            // 引擎检测到路线偏移，发起重算
            requestNav(true);

            if (callback != null) {
                callback.showPanel();
            }
        } else { // 无偏航
            // The output's timestamp field holds the matched route point index, which is compared
            // with and stored as prePointIndex below.
            NavigationJNI.GpsInfo out = NavigationJNI.GpsInfo.fromBytes(res);

            NavLog.getInstance().logNavigation("handleLocationEvent out:" + out.toString(), 1);

            // Raw fix in degrees scaled by 1e6 and truncated, e.g. latitude 39.9 becomes 39900000.
            verifiedPoint.location = new GeoPoint((int) (loc.latitude * 1E6), (int) (loc.longitude * 1E6));
            // After progress has begun, a matched index smaller than the last recorded one is
            // treated as off the route rather than as moving backwards.
            if (out.timestamp < verifiedPoint.prePointIndex && navigated) {
                // 走过了
                verifiedPoint.onRoute = false;

                if (callback != null) {
                    callback.expandPanel();
                }

                NavLog.getInstance().logNavigation("handleLocationEvent walked:" + verifiedPoint.toString(), 1);
            } else {
                // 关联路段
                int segmentIndex = findSegmentIndex(out.timestamp);
                // Either no segment starts at or before the matched index, or the engine returned
                // a negative index, so the fix is not attached to the route.
                if (segmentIndex < 0 || out.timestamp < 0) {
                    // 非导航相关
                    verifiedPoint.onRoute = false;

                    if (callback != null) {
                        callback.expandPanel();
                    }

                    NavLog.getInstance().logNavigation("handleLocationEvent end: unattached", 1);

                } else { // 路线跟随
                    verifiedPoint.direction = out.bearing;

                    // Server格式的输出转化为GeoPoint
                    GeoPoint tempPoint = TransformUtil.serverPointToGeoPoint(out.longitude, out.latitude);
                    verifiedPoint.attachedPoint = tempPoint;
                    verifiedPoint.onRoute = true;

                    // 显示调试信息
                    int distance = (int) TransformUtil.distanceBetweenPoints(verifiedPoint.location, verifiedPoint.attachedPoint);
                    // input.altitude carries the fix accuracy, as filled in by buildNavInput.
                    String debug = "accuracy=" + input.altitude + ", distance=" + distance;
                    NavLog.getInstance().logNavigation("handleLocationEvent " + debug, 1);

                    // 偏离路线计调试信息
                    if (out.timestamp == 0 && routeNavData.isPointOnRoute(tempPoint, 0)) {
                        verifiedPoint.prePointIndex = -1;
                        verifiedPoint.segmentIndex = -1;
                        verifiedPoint.leftDistance = routeNavData.getEndDistance() + routeNavData.getTotalDistance();
                        verifiedPoint.leftSegmentDistance = distanceToEnd();

                        if (callback != null) {
                            callback.expandPanel();
                        }

                        NavLog.getInstance().logNavigation("handleLocationEvent not on route:" + verifiedPoint.toString(), 1);
                    } else {
                        verifiedPoint.segmentIndex = segmentIndex;
                        verifiedPoint.prePointIndex = out.timestamp;

                        // From here on, a backwards match is treated as already walked by the
                        // check above.
                        navigated = true;

                        // While paused, the index still advances but distances and arrival are not
                        // updated.
                        if (paused) {
                            NavLog.getInstance().logNavigation("handleLocationEvent is paused", 1);

                            if (callback != null) {
                                callback.expandPanel();
                            }

                        } else if (isArrived()) {
                            NavLog.getInstance().logNavigation("handleLocationEvent is end arrived", 1);

                            verifiedPoint.leftDistance = 0;
                            verifiedPoint.leftSegmentDistance = 0;

                            // arrived, which stops further fixes, is only set when a callback
                            // exists.
                            if (callback != null) {
                                arrived = true;
                                callback.hidePanel();
                            }


                        } else {
                            NavLog.getInstance().logNavigation("handleLocationEvent is normal", 1);

                            // Total left is the distance along the polyline plus the route's end
                            // distance; leftSegmentDistance is the distance to the next event.
                            verifiedPoint.leftDistance = remainingDistance() + routeNavData.getEndDistance();
                            verifiedPoint.leftSegmentDistance = remainingTime(segmentIndex);

                            if (callback != null) {
                                callback.expandPanel();
                            }
                        }

                        NavLog.getInstance().logNavigation("handleLocationEvent end:" + verifiedPoint.toString(), 1);
                    }
                }
            }
        }
    }

    /**
     * 根据原始定位输出，构造请求数据
     */
    private NavigationJNI.GpsInfo buildNavInput(LocationResult loc) {
        // 地图定位的返回值需要转化成Server格式
        GeoPoint point = new GeoPoint((int) (loc.latitude * 1E6),
                (int) (loc.longitude * 1E6));
        android.graphics.Point serverPoint = TransformUtil.geoPointToServerPoint(point);

        NavigationJNI.GpsInfo res = new NavigationJNI.GpsInfo();
        // The engine input reuses fields: timestamp carries the previously matched point index (0
        // before any match), altitude the accuracy and accuracy the speed.
        res.timestamp = verifiedPoint == null ? 0 : verifiedPoint.prePointIndex;
        res.longitude = serverPoint.x;
        res.latitude = serverPoint.y;
        res.altitude = (int) loc.accuracy;
        // Negative bearings are wrapped into 0..360, e.g. -90 becomes 270.
        res.bearing = loc.direction >= 0 ? (float) loc.direction : (float) (loc.direction + 360);
        res.accuracy = (float) loc.speed;
        res.status = 0;
        return res;
    }

    /**
     * Hands the route polyline to the engine as parallel x/y arrays in server coordinates. With no
     * points it returns false and leaves the engine's data as it was.
     */
    private boolean loadRoutePoints() {
        boolean ret = false;
        ArrayList<GeoPoint> routePts;
        routePts = RouteNavData.getInstance().getRoutePoints();
        if (routePts != null && !routePts.isEmpty()) {
            int count = routePts.size();
            int[] x = new int[count];
            int[] y = new int[count];

            GeoPoint point;
            android.graphics.Point tempPoint;
            for (int j = 0; j < count; j++) {
                point = routePts.get(j);
                tempPoint = TransformUtil.geoPointToServerPoint(point);
                x[j] = tempPoint.x;
                y[j] = tempPoint.y;
            }

            navProcessor.setWalkData(x, y, count);
            ret = true;
        }

        return ret;
    }

    /**
     * Returns the last segment, in list order, whose getVersion() is at most prePtIndex, stopping
     * at the first larger value. With values 0, 5 and 12 and index 7 it returns 1; fewer than
     * three segments, or an index below the first value, give -1.
     */
    private int findSegmentIndex(int prePtIndex) {
        Route route = RouteNavData.getInstance().getRoute();
        int segmentIndex = -1;
        int index = 0;
        if (route != null && route.segments != null && route.segments.size() >= 3) {
            Iterator<BaseRouteData> iterator = route.segments.iterator();
            while (iterator.hasNext()) {
                BaseRouteData segment = iterator.next();
                if (segment.getVersion() <= prePtIndex) {
                    segmentIndex = index;
                } else {
                    break;
                }

                index++;
            }
        }
        return segmentIndex;
    }

    /**
     * Arrival holds with no usable route (null, or under three segments), on the last segment, or
     * on the second to last with under 10 left. For example, with 5 segments, index 4 and index 3
     * with 8 left both count as arrived.
     */
    private boolean isArrived() {
        Route route = RouteNavData.getInstance().getRoute();
        return route == null || route.segments == null || route.segments.size() < 3
                || verifiedPoint.segmentIndex >= route.segments.size() - 1
                || (verifiedPoint.segmentIndex == route.segments.size() - 2 && remainingDistance() < 10);
    }

    /**
     * Route data gives the distance from point index onward, and for an interior index the
     * attached point's distance from that route point is subtracted. For example, 300 from point 7
     * with the walker 20 away from it gives 280.
     */
    private int remainingDistance() {
        int index = verifiedPoint.prePointIndex;
        int remaining = RouteNavData.getInstance().getRemainingDistance(index);

        // The first and last indices skip the correction.
        if (index > 0 && index < RouteNavData.getInstance().getRoutePoints().size() - 1) {
            GeoPoint point = RouteNavData.getInstance().getRoutePoints().get(index);
            remaining = point == null ? remaining : remaining - (int) TransformUtil.distanceBetweenPoints(
                    verifiedPoint.attachedPoint, point);
        }

        return remaining;
    }

    /**
     * Same correction as remainingDistance, applied to the distance from point index to the next
     * event of segmentIndex.
     */
    private int remainingTime(int segmentIndex) {
        int index = verifiedPoint.prePointIndex;
        int remaining = RouteNavData.getInstance().getDistanceToNextEvent(segmentIndex, index);

        if (index > 0 && index < RouteNavData.getInstance().getRoutePoints().size() - 1) {
            GeoPoint point = RouteNavData.getInstance().getRoutePoints().get(index);
            remaining = point == null ? remaining : remaining - (int) TransformUtil.distanceBetweenPoints(
                    verifiedPoint.attachedPoint, point);
        }

        return remaining;
    }

    /**
     * Distance from the raw fix to the route's start point, or 0 without one.
     */
    private int distanceToEnd() {
        GeoPoint pt = RouteNavData.getInstance().getStartPoint();
        return pt == null ? 0 : (int) TransformUtil.distanceBetweenPoints(
                verifiedPoint.location, pt);
    }

    /**
     * Searches a walking route from the current fix to the stored destination through service 10,
     * with this presenter as listener. After an off-route event the tracker's last fix is
     * preferred, falling back to LocationAPI's latest. Returns false without searching when either
     * end is missing, so no onResult follows.
     */
    private boolean requestNav(boolean isWayOut) {
        NavLog.getInstance().logNavigation("requestNav()", 1);
        LocationResult location = null;
        if (isWayOut && navigator != null) {
            location = navigator.getLastLocation();
            if (location == null) {
                location = LocationAPI.getInstance().getLatestLocation();
            }
        } else {
            location = LocationAPI.getInstance().getLatestLocation();
        }

        Poi start = null;
        if (location != null) {
            start = new Poi();
            // Fixes without a place name get the generic location label.
            start.name = StringUtil.isEmpty(location.locName) ? MapApplication
                    .getContext().getString(R.string.location)
                    : location.locName;
            start.addr = location.locAddr;
            start.point = new GeoPoint((int) (location.latitude * 1e6),
                    (int) (location.longitude * 1e6));
        }
        Poi end = RouteNavData.getInstance().getDestination();
        if (start != null && end != null) {
            String city = MapActivity.tencentMap.getCurCity();
            MapService.getService(10).search(new WalkRouteParam(city, start, end), this);
            return true;
        }

        return false;
    }

    /**
     * reset() runs first so the engine holds the current route and all flags are clear before
     * tracking resumes.
     */
    private void startNav(boolean isRecalute) {
        NavLog.getInstance().logNavigation("startNav(): recomputed = " + isRecalute, 1);

        reset();

        // hasNav records whether the tracker already existed, so the location observer or
        // simulator is set up only once and a recalculation reuses it.
        boolean hasNav = (navigator != null);
        if (navigator == null) {
            navigator = new LocationTracker(this, true, 1);
        }

        // In simulator mode no wireless observer is registered, so GPS is reported as status 3
        // directly.
        if (!LocationSimulator.debugMode) {
            navigator.registerWirelessObserver();
        } else {
            onGpsValidChanged(3);
        }
        // Must exist before any fix arrives, since handleLocationEvent writes into it directly.
        verifiedPoint = new MatchedLocation();

        if (!hasNav && navigator != null) {
            if (LocationSimulator.debugMode) {
                navigator.initSimulator();
            } else {
                navigator.registerLocationObserver();
            }
        }
    }

    /**
     * The engine is initialised only once, with an off-route radius of 50 and heading ignored;
     * later calls only reload the route points and clear state.
     */
    private void reset() {
        NavLog.getInstance().logNavigation("reset()", 1);

        if (!navProcessor.isInitialized()) {
            navProcessor.initWalkEngine();

            // 设置步行偏航检测半径
            navProcessor.setGPSTolerantRadius(50);

            // 不使用heading信息
            navProcessor.setWalkUsingHeading(false);
        }

        loadRoutePoints();

        exited = false;

        navigated = false;
        wayOut = false;
        arrived = false;
        paused = false;
        verifiedPoint = null;

        logTerminalInfo();
    }

    /**
     * On success the first route is stored; if accepted, the panel expands and navigation
     * restarts, which clears wayOut and lets fixes through again. On error the search is retried:
     * errors one to three each trigger a retry, and the fourth consecutive error resets the
     * counter and folds the panel.
     */
    @Override
    public void onResult(int nRequsetType, int nError, Object obj) {
        NavLog.getInstance().logNavigation("onResult(): resultCode = " + nError, 1);
        RouteSearchResult result = (RouteSearchResult) obj;
        if (nError == 0) {
            // Any success ends the failure streak.
            retryCount = 0;
            if (result != null && result.routes != null && result.routes.size() > 0) {
                Route route = result.routes.get(0);
                if (route != null && RouteNavData.getInstance().setRoute(route)) {
                    if (callback != null) {
                        callback.setPanelExpanded(true);
                    }

                    startNav(true);
                } else {
                    if (callback != null) {
                        callback.collapsePanel();
                    }
                }
            } else {
                if (callback != null) {
                    callback.collapsePanel();
                }
            }

        } else {
            if (retryCount >= 3) {
                retryCount = 0;

                if (callback != null) {
                    callback.setPanelExpanded(false);
                }
            } else {
                requestNav(true);
                retryCount++;
            }
        }
    }


    /**
     * Without a fresh fix, the tracker's route location is fed through the same path; a null one
     * is dropped there.
     */
    @Override
    public void onLocationUnavailable() {
        if (navigator != null) {
            handleLocationEvent(navigator.getRouteLocation());
        }
    }

    @Override
    public void onLocationResult(LocationResult loc) {
        handleLocationEvent(loc);
    }

    /**
     * Status 1 disables the panel and any other value enables it. Changes are ignored while
     * paused, which is why resume() re-sends the status.
     */
    @Override
    public void onGpsValidChanged(int gpsStatus) {
        if (!paused && callback != null) {
            callback.setPanelEnabled(gpsStatus != 1);
        }
    }

    /**
     * Panel visibility follows GPS readiness directly, even while paused.
     */
    @Override
    public void onGpsStateChanged(boolean isReady) {
        if (callback != null) {
            callback.setPanelVisible(isReady);
        }
    }

    /**
     * 打印起终点信息
     */
    private void logTerminalInfo() {
        // Start and end are logged as name=...;addr=... joined by a tab. When the start is
        // missing, the end still carries the leading tab.
        Route route = RouteNavData.getInstance().getRoute();
        if (route != null) {
            StringBuilder builder = new StringBuilder();
            String temp = describePoi(route.from);
            if (temp != null) {
                builder.append(temp);
            }

            temp = describePoi(route.to);
            if (temp != null) {
                builder.append("\t");
                builder.append(temp);
            }

            NavLog.getInstance().logNavigation("[Terminal info]: \n" + builder.toString(), 1);
        }
    }

    /**
     * 格式化Poi信息用于标记起终点
     *
     * @param poi : 起点或者终点
     * @return : 起终点信息
     */
    private String describePoi(Poi poi) {
        return poi == null ? null : "name=" + poi.name + ";addr=" + poi.addr;
    }
}
