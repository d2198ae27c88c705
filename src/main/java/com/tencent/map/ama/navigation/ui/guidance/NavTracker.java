/*
 * Runs one walking-navigation session. It takes a route from RouteNavData or from a car-route
 * search, feeds the route points to a NavigationEngine, registers a LocationTracker and matches
 * each location fix against the route. A fix flows from onLocationResult through toNavInfo into
 * the engine. The engine's output becomes the shared verifiedPoint (attached point, segment index,
 * remaining distance), which is reported through NavCallback as a location update or an arrival.
 * When the engine judges a fix off the route, wayOut is set and requestNav sends a new search. Its
 * answer comes back to onResult, which either restarts navigation on a new route or loads a fence.
 * destroy ends the session, and onLocationResult ignores fixes after it.
 */
package com.tencent.map.ama.navigation.ui.guidance;

import android.graphics.Point;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.data.MatchedLocation;
import com.tencent.map.ama.navigation.data.NavigationEngine;
import com.tencent.map.ama.navigation.data.NavigationJNI.GpsInfo;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.simulate.LocationSimulator;
import com.tencent.map.ama.navigation.support.LocationTracker;
import com.tencent.map.ama.navigation.support.NavLog;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver.LocationResult;
import com.tencent.map.service.MapService;
import com.tencent.map.service.route.CarRouteParam;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

/**
 * 导航逻辑和控制类
 * 
 */
public class NavTracker implements LocationTracker.LocationTrackerListener, Listener {
    /**
     * 导航事件回调
     */
    private NavCallback callback;
    
    /**
     * 定位工具类
     */
    private LocationTracker navigator;
    
    /**
     * 已定位的实时点
     */
    private MatchedLocation verifiedPoint;
    
    /**
     * 导航引擎
     */
    private NavigationEngine navData;
    
    /**
     * 请求路线重试次数
     */
    private int retryCount = 0;
    /**
     * 是否已暂停
     */
    private boolean paused = false;
    /**
     * 是否在线上
     */
    private boolean onRoute = false;
    /**
     * 是否偏离路线
     */
    private boolean wayOut = false;
    /**
     * 是否到达终点
     */
    private boolean arrived = false;
    /**
     * 是否已退出
     */
    private boolean exited = false;
    /**
     * 是否已开始过导航
     */
    private boolean recomputed = false;
    
    /**
     * 导航的路线ID
     */
    private String navId;
    /**
     * 首次开始导航时的路线ID
     */
    private String lastNavId = "";
    
    /**
     * 构造函数
     * 
     * @param callback 导航事件回调
     */
    public NavTracker(NavCallback callback) {
        this.callback = callback;
        // The engine object is created here, but its walk engine is initialised only in reset, on
        // the first startNav.
        navData = new NavigationEngine();
    }

    /**
     * 开始导航
     * 
     */
    public void start() {
        NavLog.getInstance().logNavigation("start()", 0);
        // With a route already loaded, navigation starts at once. Otherwise a first route search
        // is sent, and startNav runs later from onResult.
        if (RouteNavData.getInstance().hasNavigableRoute()) {
            navId = RouteNavData.getInstance().getRouteIdText();
            startNav(false);
        } else {
            requestNav(false);
        }
    }
    
    /**
     * 恢复跟进定位更新
     */
    public void resume() {
        NavLog.getInstance().logNavigation("restore()", 0);
        paused = false;
        // After arrival, resuming repeats the arrival event instead of replaying a location,
        // because onLocationResult ignores fixes once arrived is set.
        if(arrived) {
            if (callback != null) {
                callback.onArrived();
            }            
        } else if (navigator != null) {
            // Replays the last fix so the caller gets a current position without waiting for the
            // next update.
            LocationResult result = navigator.getLastLocation();
            if (result != null) {
                onLocationResult(result);
            }
        }
    }
    
    /**
     * 销毁定位工具类和导航引擎
     */
    public void destroy() {
        NavLog.getInstance().logNavigation("destroy()", 0);
        // Set first so onLocationResult ignores any fix delivered during teardown; reset in a
        // later startNav clears it again.
        exited = true;
        if (navigator != null) {
            navigator.unregisterLocationObserver();
            navigator = null;
        }
        // routeMode goes back to 0, and the search service used by requestNav is cancelled, along
        // with the shared route data.
        RouteEndpoints.getInstance().routeMode = 0;
        MapService.getService(4).cancel();
        RouteNavData.getInstance().reset();
        navData.destroyWalkEngine();
    }

    /**
     * 导航已定位实时点
     * 
     * @return MatchedLocation实例
     */
    public MatchedLocation getVerifiedPoint() {
        if (verifiedPoint != null) {
            NavLog.getInstance().logNavigation("NavVerifiedPointInfo " + verifiedPoint.toString(), 0);
        }
        return verifiedPoint;
    }
    
    @Override
    public void onResult(int seq, int status, Object result) {
        NavLog.getInstance().logNavigation("onResult(): resultCode = " + status, 0);
        // requestNav set routeMode to 50; it returns to 0 whenever a search answers.
        RouteEndpoints.getInstance().routeMode = 0;
        boolean isSuccess = false;
        RouteSearchResult rst = (RouteSearchResult)result;
        if (status == 0 && rst != null) {
            // Type 2 carries routes: the first route becomes the navigation route, and navigation
            // restarts on it. Type 7 carries road bounds that become the engine's fence.
            if (rst.type == 2) {
                if (!(rst.routes == null || rst.routes.size() <= 0)) {
                    retryCount = 0;
                    RouteResultCache.getInstance().cacheResult(rst);
                    if (rst.taxiInfo != null) {
                        RouteResultCache.getInstance().cacheTaxiInfo(rst.taxiInfo);
                    }
                    Route route = rst.routes.get(0);
                    if (route != null) {
                        RouteNavData.getInstance().setRoute(route);
                        if (callback != null) {
                            callback.onRouteResult(true);
                        }
                    }
                    // startNav(true) runs even if the first route is null. It starts navigation
                    // only if RouteNavData still reports a navigable route.
                    startNav(true);
                    isSuccess = true;
                }
            } else if (rst.type == 7) {
                if (!(rst.roadBounds == null || rst.roadBounds.size() <= 0)) {
                    // Clearing wayOut lets onLocationResult send fixes to the engine again.
                    wayOut = false;
                    retryCount = 0;
                    loadNavFence(rst.roadBounds.get(0));
                    isSuccess = true;
                }                        
            }
        }
        if (!isSuccess) {
            // Each failure below the limit resends a recompute search. For example, failures at
            // retryCount 0, 1 and 2 resend and raise it to 3, and the fourth consecutive failure
            // reports onRouteResult(false) and resets the count. Any success sets it to 0.
            if (retryCount >= 3) {
                retryCount = 0;
                if (callback != null) {
                    callback.onRouteResult(false);
                }
            } else {
                requestNav(true);
                retryCount++;
            }
        }           
    }

    @Override
    public void onLocationUnavailable() {
        if (navigator != null) {
            // With no current fix, the tracker's route location is marked on the route at its
            // start, with the whole route distance left.
            LocationResult result = navigator.getRouteLocation();
            if (result != null) {
                // Degrees are scaled by 1e6 and truncated to int, e.g. a latitude of 39.9042
                // becomes 39904200.
                verifiedPoint.location = new GeoPoint((int) (result.latitude * 1e6),
                        (int) (result.longitude * 1e6));
                verifiedPoint.direction = (float) result.direction;
                verifiedPoint.attachedPoint = verifiedPoint.location;
                verifiedPoint.onRoute = true;
                verifiedPoint.prePointIndex = -1;
                verifiedPoint.segmentIndex = -1;
                verifiedPoint.leftDistance = RouteNavData.getInstance().getTotalDistance();
                if (callback != null) {                        
                    callback.onLocationUpdated();
                }
            }
        }
    }

    @Override
    public void onLocationResult(LocationResult result) {
        NavLog.getInstance().logNavigation("onGetGpsLocation start", 0);
        // No matching happens while paused, after arrival, after destroy, or for a null fix.
        if (paused || arrived || result == null || exited) {
            NavLog.getInstance().logNavigation("onGetGpsLocation mIsPaused:" + paused +
                    ", mIsArrival:" + arrived + ", mIsExit:" + exited, 0);
            return;
        }

        verifiedPoint.location = new GeoPoint((int) (result.latitude * 1e6),
                (int) (result.longitude * 1e6));
        verifiedPoint.direction = (float) result.direction;
        // While a recompute is pending, only the raw position and direction are kept. The point is
        // marked off route, and no callback fires until a new route (through reset) or a fence
        // clears wayOut.
        if (wayOut) {
            NavLog.getInstance().logNavigation("onGetGpsLocation mIsWayOut = true", 0);
            verifiedPoint.onRoute = false;
            return;
        }

        GpsInfo info = toNavInfo(result);
        NavLog.getInstance().logNavigation("onGetGpsLocation in:" + info.toString(), 0);
        // out is a serialized empty GpsInfo that the engine fills. setWalkGPSPoint returns true
        // when it judges the fix to be off the route.
        byte[] out = new GpsInfo().toBytes();
        boolean outOfRoute = navData.setWalkGPSPoint(info.toBytes(), out);
        if (outOfRoute) {
            NavLog.getInstance().logNavigation("doWayOut", 0);
            // wayOut is set before requestNav so that later fixes stay out of the engine until
            // onResult answers.
            wayOut = true;
            requestNav(true);
            return;
        }
        
        // The decoded timestamp field is used as the matched route point index; it becomes
        // prePointIndex below.
        GpsInfo gpsInfo = GpsInfo.fromBytes(out);
        NavLog.getInstance().logNavigation("handleLocationEvent out:" + gpsInfo.toString(), 0);
        // Once the point has been on the route, a match at an earlier point index than the
        // previous one is reported as off route instead of moving the position backwards.
        if (gpsInfo.timestamp < verifiedPoint.prePointIndex && onRoute) {            
            verifiedPoint.onRoute = false;
            if (callback != null) {                        
                callback.onLocationUpdated();
            }
            NavLog.getInstance().logNavigation("handleLocationEvent walked:" + verifiedPoint.toString(), 0);
            return;
        }

        // A negative segment index or a negative point index means the fix was not attached to the
        // route.
        int mSegmentIndex = findSegmentIndex(gpsInfo.timestamp);
        if (mSegmentIndex < 0 || gpsInfo.timestamp < 0) {
            // 表示没有吸附到路线上
            verifiedPoint.onRoute = false;
            if (callback != null) {                        
                callback.onLocationUpdated();
            }
            NavLog.getInstance().logNavigation("handleLocationEvent end: unattached", 0);
        } else {
            // On attachment, the engine's bearing replaces the device direction, and its server
            // coordinates are converted back to a GeoPoint.
            verifiedPoint.direction = gpsInfo.bearing;
            GeoPoint attachedPoint = TransformUtil.serverPointToGeoPoint(gpsInfo.longitude, gpsInfo.latitude);
            verifiedPoint.attachedPoint = attachedPoint;
            verifiedPoint.onRoute = true;
            // This distance between the raw and attached points is only logged.
            int distance = (int) TransformUtil.distanceBetweenPoints(verifiedPoint.location, verifiedPoint.attachedPoint);
            String msg = "accuracy=" + info.altitude + ", distance=" + distance;
            NavLog.getInstance().logNavigation("handleLocationEvent " + msg, 0);
            RouteNavData navData = RouteNavData.getInstance();
            // A match at index 0 that RouteNavData also places on the route counts as the route
            // start. Both indices become -1, the full route distance is left, and the onRoute
            // field stays unchanged.
            if (gpsInfo.timestamp == 0 && navData.isPointOnRoute(attachedPoint, 0)) {                
                verifiedPoint.prePointIndex = -1;
                verifiedPoint.segmentIndex = -1;
                verifiedPoint.leftDistance = navData.getTotalDistance();
                if (callback != null) {                        
                    callback.onLocationUpdated();
                }
                NavLog.getInstance().logNavigation("handleLocationEvent not on route:" + verifiedPoint.toString(), 0);
                return;
            }
            verifiedPoint.segmentIndex = mSegmentIndex;
            verifiedPoint.prePointIndex = gpsInfo.timestamp;
            // From here on, a later match at a smaller index is reported as off route by the check
            // above.
            onRoute = true;
            if (hasArrived()) {
                NavLog.getInstance().logNavigation("handleLocationEvent is end arrived", 0);
                verifiedPoint.leftDistance = 0;
                verifiedPoint.leftSegmentDistance = 0;
                // arrived is set only when a callback exists; without one, matching goes on with
                // every fix.
                if (callback != null) {
                    arrived = true;
                    callback.onArrived();
                }
            } else {
                NavLog.getInstance().logNavigation("handleLocationEvent is normal", 0);
                verifiedPoint.leftDistance = remainingDistance();
                if (callback != null) {                        
                    callback.onLocationUpdated();
                }
            }
            NavLog.getInstance().logNavigation("handleLocationEvent end:" + verifiedPoint.toString(), 0);
        }
    }

    @Override
    public void onGpsValidChanged(int status) {
    }

    @Override
    public void onGpsStateChanged(boolean recompute) {
        if (callback != null) {
            callback.onRecompute(recompute);
        }
    }

    /**
     * 开始导航
     * 
     * @param recompute true为重算路线，false为首次算路
     */
    private void startNav(boolean recompute) {
        NavLog.getInstance().logNavigation("startNav(): recomputed = " + recompute, 0);
        if (RouteNavData.getInstance().hasNavigableRoute()) {
            // lastNavId keeps the route id from the first start only; later recomputes leave it
            // unchanged.
            if(!recomputed) { 
                lastNavId = RouteNavData.getInstance().getRouteIdText();
            }
            recomputed = true;
            // reset sets verifiedPoint to null, so the new MatchedLocation must be created after
            // it.
            reset();
            verifiedPoint = new MatchedLocation();
            // create is true when a LocationTracker remains from an earlier start. In that case
            // only the wireless observer is registered again, and the location observer or
            // simulator is not set up a second time.
            boolean create = navigator != null;
            if (navigator == null) {
                navigator = new LocationTracker(this, true, 0);
            }
            // In simulator debug mode, the wireless observer is skipped and onGpsValidChanged(3)
            // is called, which has an empty body here. Fixes then come from the simulator instead
            // of the location observer.
            if (!LocationSimulator.debugMode) {
                navigator.registerWirelessObserver();
            } else {
                onGpsValidChanged(3);
            }
            if (!create && navigator != null) {
                if (LocationSimulator.debugMode) {
                    navigator.initSimulator();
                } else {
                    navigator.registerLocationObserver();
                }
            }
        }
    }
    
    /**
     * 算路请求
     * 
     * @param recompute true为重算路线，false为首次算路
     */
    private void requestNav(boolean recompute) {
        NavLog.getInstance().logNavigation("requestNav()", 0);
        LocationResult rst = null;
        // A recompute prefers the tracker's last fix and falls back to LocationAPI's latest; a
        // first search uses only LocationAPI. With no fix at all, startPoi stays null and is
        // passed on as null.
        if (recompute) {
            if (navigator != null) {
                rst = navigator.getLastLocation();
            }
            if (rst == null) {
                rst = LocationAPI.getInstance().getLatestLocation();
            }
        } else {
            rst = LocationAPI.getInstance().getLatestLocation();
        }
        Poi startPoi = null;
        if (rst != null) {
            startPoi = new Poi();
            // An empty location name falls back to the app's R.string.location text.
            startPoi.name = StringUtil.isEmpty(rst.locName) ? MapApplication.getContext().getString(R.string.location) : rst.locName;
            startPoi.addr = rst.locAddr;
            startPoi.point = new GeoPoint((int) (rst.latitude * 1e6),
                    (int) (rst.longitude * 1e6));
        }
        RouteEndpoints endpoints = RouteEndpoints.getInstance();
        endpoints.setStartPoiMode(0, startPoi);
        // routeMode 50 marks the pending search; onResult and destroy set it back to 0.
        endpoints.routeMode = 50;
        MapService service = MapService.getService(4);
        String lastId = RouteNavData.getInstance().getRouteIdText();
        // The search carries navId, the current route id and the last matched point index, or 0
        // when there is no matched point. The answer arrives in onResult through this Listener.
        int linkIndex = verifiedPoint != null ? verifiedPoint.prePointIndex : 0;
        service.search(new CarRouteParam(
                endpoints.getStartPoi(),
                endpoints.getEndPoi(),
                endpoints.getRank(),
                endpoints.endFixed,
                endpoints.startFixed,
                endpoints.routeMode,
                endpoints.getRouteKey(),
                0.0F,
                navId,
                lastId,
                linkIndex,
                true), this);           
    }

    /**
     * 初始化导航算法、重新设置路线坐标给导航算法So、重置导航状态
     */
    private void reset() {
        NavLog.getInstance().logNavigation("reset()", 0);
        // The walk engine is initialised once, with a GPS tolerance radius of 50 and heading use
        // switched on; later resets only reload the route points.
        if (!navData.isInitialized()) {
            navData.initWalkEngine();
            navData.setGPSTolerantRadius(50);
            navData.setWalkUsingHeading(true);
        }
        // Route points are sent to the engine on every reset, so a recomputed route's points reach
        // it.
        loadNavPoints();
        exited = false;
        onRoute = false;
        wayOut = false;
        arrived = false;
        paused = false;
        verifiedPoint = null;
        logTerminalInfo();
    }

    /**
     * 重新设置路线坐标给导航算法So
     * 
     * @return true表示提交线路成功，false表示提交线路失败
     */
    private boolean loadNavPoints() {
        boolean isSuccess = false;
        NavLog.getInstance().logNavigation("setNavPointsAndEventsData()", 0);

        ArrayList<GeoPoint> pointArr = RouteNavData.getInstance().getRoutePoints();
        // With no route points, nothing is sent and false is returned; reset ignores the result.
        if (pointArr != null && !pointArr.isEmpty()) {
            int len = pointArr.size();
            int[] x = new int[len];
            int[] y = new int[len];
            Point pt = null;
            for (int i = 0; i < len; i++) {
                // Each GeoPoint is converted to server coordinates and split into parallel x and y
                // arrays of equal length.
                pt = TransformUtil.geoPointToServerPoint(pointArr.get(i));
                x[i] = pt.x;
                y[i] = pt.y;
            }
            navData.setWalkData(x, y, len);
            isSuccess = true;
        }
        return isSuccess;
    }
    
    /**
     * 设置围栏给导航算法So
     * 
     * @param pointArr 围栏坐标点
     */
    private void loadNavFence(ArrayList<GeoPoint> pointArr) {
        NavLog.getInstance().logNavigation("setNavFenceData()", 0);
        // A null or empty fence sends nothing to the engine.
        if (pointArr == null || pointArr.size() == 0) {
            return;
        }
        if (pointArr != null && !pointArr.isEmpty()) {
            int len = pointArr.size();
            int[] x = new int[len];
            int[] y = new int[len];
            Point pt = null;
            for (int i = 0; i < pointArr.size(); i++) {
                pt = TransformUtil.geoPointToServerPoint(pointArr.get(i));
                x[i] = pt.x;
                y[i] = pt.y;
            }
            navData.setWalkFencePoints(x, y, pointArr.size());
        }
    }

    /**
     * 坐标和航向信息转换
     * 
     * @param result LocationResult实例
     * @return GpsInfo实例
     */
    private GpsInfo toNavInfo(LocationResult result) {
        Point mPoint = TransformUtil.geoPointToServerPoint(new GeoPoint((int) (result.latitude * 1e6),
                (int) (result.longitude * 1e6)));
        GpsInfo gpsInfo = new GpsInfo();
        // timestamp carries the previous matched point index, or 0 when there is no matched point;
        // altitude carries the fix accuracy and accuracy carries the speed.
        gpsInfo.timestamp = verifiedPoint == null ? 0 : verifiedPoint.prePointIndex;
        gpsInfo.longitude = mPoint.x;
        gpsInfo.latitude = mPoint.y;
        gpsInfo.altitude = (int) result.accuracy;
        // Negative directions are wrapped into the 0 to 360 range, e.g. -30 becomes 330.
        gpsInfo.bearing = (float) (result.direction < 0 ? 360 + result.direction : result.direction);
        gpsInfo.accuracy = (float) result.speed;
        gpsInfo.status = 0;
        return gpsInfo;
    }

    /**
     * 转换段落索引   
     * 
     * @param prePointIndex 前一个路线关键点索引
     * @return 段落索引
     */
    private int findSegmentIndex(int prePointIndex) {
        Route route = RouteNavData.getInstance().getRoute();
        int segmentIndex = -1;
        // Fewer than three segments give -1, which onLocationResult treats as unattached.
        if (route == null || route.segments == null || route.segments.size() < 3) {
            return segmentIndex;
        }        
        // Starting from -1, counts segments until the first one whose getVersion() exceeds the
        // index. For example, values 0, 5 and 12 with index 7 give 1.
        for (BaseRouteData segment : (ArrayList<BaseRouteData>) route.segments) {
            if (segment.getVersion() > prePointIndex) {
                break;
            }
            segmentIndex++;
        }
        return segmentIndex;
    }
    
    /**
     * 是否到达终点
     */
    private boolean hasArrived() {
        Route route = RouteNavData.getInstance().getRoute();
        // With fewer than three segments, any attached point counts as arrived.
        if (route == null || route.segments == null || route.segments.size() < 3) {
            return true;
        }
        if (verifiedPoint.segmentIndex >= route.segments.size() - 1) {
            return true;
        }
        // On the second-to-last segment, arrival is declared when less than 20 remains. For
        // example, five segments, segmentIndex 3 and 15 left returns true.
        if (verifiedPoint.segmentIndex == route.segments.size() - 2
                && remainingDistance() < 20) {
            return true;
        }
        return false;
    }
    
    /**
     * 剩余距离
     * 
     * @return 剩余距离
     */
    private int  remainingDistance() {
        ArrayList<GeoPoint> points = RouteNavData.getInstance().getRoutePoints();
        if (points == null) {
            return 0;
        }
        int  mRemainDistance = 0;
        int  prePointIndex = verifiedPoint.prePointIndex;
        // Starts from RouteNavData's remaining distance for prePointIndex.
        mRemainDistance = RouteNavData.getInstance().getRemainingDistance(prePointIndex);
        // At the first index, at the last index, or at -1 (the start case), that value is returned
        // as is.
        if (prePointIndex <= 0 || prePointIndex >= points.size() - 1) {
            return mRemainDistance;
        }
        GeoPoint point = RouteNavData.getInstance().getRoutePoints().get(prePointIndex);
        if (point == null) {
            return mRemainDistance;
        }
        // Otherwise the distance from the attached point to the route point at prePointIndex is
        // subtracted, e.g. 500 minus 30 gives 470.
        int  distance = (int) TransformUtil.distanceBetweenPoints(verifiedPoint.attachedPoint, point);
        mRemainDistance -= distance;
        return mRemainDistance;
    }
    
    /**
     * 打印终点信息
     */
    private void logTerminalInfo() {
        // Logs the route's start and end names and addresses, tab-separated, each time navigation
        // is reset.
        Route route = RouteNavData.getInstance().getRoute();
        if (route != null) {
            StringBuilder sb = new StringBuilder();
            String from = formatPoi(route.from);
            if (from != null) {
                sb.append(from);
            }
            String to = formatPoi(route.to);
            if (to != null) {
                sb.append("\t").append(to);
            }
            NavLog.getInstance().logNavigation("[Terminal info]:" + sb.toString(), 0);
        }
    }
    
    /**
     * 格式化Poi
     * 
     * @param poi poi点
     * @return    格式化poi字符串
     */
    private String formatPoi(Poi poi) {
        // A null POI yields null, so logTerminalInfo leaves that end out of the line.
        if (poi == null) {
            return null;
        }
        return "name=" + poi.name + ";addr=" + poi.addr;
    }
}
