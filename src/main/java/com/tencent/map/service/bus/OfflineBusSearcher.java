/*
 * Runs bus searches against local data through a native engine: stop lookup, line detail and
 * transit route planning. A single lazily created instance opens the engine once and keeps its
 * handle in busHandle, which every later native call reuses. Each search rewrites the request's
 * city to the pinyin name when OfflineDataManager knows the city, serializes the request and
 * passes it to JNI. It then decodes the returned JCE bytes and copies them into the app's cache or
 * route types. For routes, fillRouteSegments and its helpers flatten transfers and intervals into
 * one point list plus segments that index into it.
 */
package com.tencent.map.service.bus;

import android.content.res.Resources;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusLineDetail;
import com.tencent.map.ama.bus.cache.BusPoi;
import com.tencent.map.ama.bus.cache.BusStation;
import com.tencent.map.ama.bus.cache.StorableBusPoi;
import com.tencent.map.ama.offlinedata.download.OfflineCityInfo;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.routesearch.WalkRoute;
import com.tencent.map.ama.protocol.routesearch.WalkRouteSegment;
import com.tencent.map.ama.protocol.routesearch.WalkTip;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RoadBound;
import com.tencent.map.ama.route.data.RouteDetail;
import com.tencent.map.ama.route.data.WalkSegment;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.route.util.DistanceToStringUtil;
import com.tencent.map.ama.statistics.StatisticsHelper;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.service.PlanResult;
import com.tencent.map.service.SearchParam;
import com.tencent.map.service.route.RouteEngine;
import com.tencent.qrom.map.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;

public class OfflineBusSearcher {
    private static OfflineBusSearcher sInstance = null;
    /**
     * Native handle returned by OlBusInit; it is opened once in the constructor and passed to
     * every native call.
     */
    private long busHandle;

    public static OfflineBusSearcher getInstance() {
        // The instance is created on the first call, so the native engine is initialised the first
        // time any caller asks for the searcher.
        if (sInstance == null) {
            sInstance = new OfflineBusSearcher();
        }
        return sInstance;
    }

    private OfflineBusSearcher() {
        File rootStorageDir = QStorageManager.getInstance().getStorageRootDir(3);
        File dataDir = new File(rootStorageDir, "/SOSOMap/data/");
        File busDir = new File(dataDir, "bus");
        // The engine is given the bus data directory under storage root 3, with a trailing slash
        // appended to the absolute path.
        this.busHandle = JNI.OlBusInit(busDir.getAbsolutePath() + "/");
    }

    public void updateData(String fileName) {
        JNI.OlDataUpdate(this.busHandle, fileName);
    }

    /**
     * 查询公交站点信息
     */
    public BusStation searchBusStop(SearchParam param) {
        // The caller must pass a BusStopSearchParam, or the cast throws. The city rewrite below
        // changes the caller's object, so a reused param keeps the pinyin name afterwards.
        BusStopSearchParam busParam = (BusStopSearchParam) param;
        OfflineCityInfo info = OfflineDataManager.getInstance().buildCityInfo(busParam.city);
        if (null != info) {
            ((BusStopSearchParam) param).city = info.pinyin;
        }

        // Serialization returns null when the stop name cannot be encoded; a null response from
        // the engine means nothing was found and yields null.
        byte[] response = JNI.OlSearchStop(this.busHandle, param.toByteArray());
        if (null == response) {
            return null;
        }

        StopSimple stop = new StopSimple();
        JceInputStream jis = new JceInputStream(response);
        stop.readFrom(jis);

        BusStation result = new BusStation();
        result.name = stop.name;
        result.uid = String.valueOf(stop.id);
        // The native stop result carries no type, so the type is copied from the requested POI.
        result.poiType = busParam.poi.poiType;

        if (null != stop.lines) {
            int linesSize = stop.lines.size();
            for (int i = 0; i < linesSize; i++) {

                LineSimple line = (LineSimple) stop.lines.get(i);
                BusLine curLine = new BusLine();
                curLine.uid = String.valueOf(line.id);
                curLine.name = line.name;
                curLine.from = line.startStop;
                curLine.to = line.endStop;
                curLine.startTime = line.startTime;
                curLine.endTime = line.endTime;

                result.lines.add(curLine);
            }
        }

        return result;
    }

    /**
     * 查询公交路线详情
     */
    public BusLineDetail searchLineDetail(SearchParam param) {
        // The first serialization is only a null check. The bytes actually sent are produced again
        // below, after the city has been replaced by its pinyin name.
        byte[] curParam = param.toByteArray();
        if (null == curParam) {
            return null;
        }

        BusLineDetailSearchParam busParam = (BusLineDetailSearchParam) param;
        OfflineCityInfo info = OfflineDataManager.getInstance().buildCityInfo(busParam.city);
        if (null != info) {
            ((BusLineDetailSearchParam) param).city = info.pinyin;
        }
        byte[] response = JNI.OlSearchLineDetail(this.busHandle, param.toByteArray());
        if (null == response) {
            return null;
        }

        BusLine lineParam = ((BusLineDetailSearchParam) param).lineInfo;
        Line curLine = new Line();
        JceInputStream jis = new JceInputStream(response);
        curLine.readFrom(jis);
        BusLineDetail result = new BusLineDetail();

        // Each chained assignment also writes the engine's uid, name and times back into the
        // request's lineInfo, so the caller's BusLine is updated as a side effect.
        result.uid = (lineParam.uid = String.valueOf(curLine.id));

        result.name = (lineParam.name = curLine.name);
        result.startTime = (lineParam.startTime = curLine.startTime);
        result.endTime = (lineParam.endTime = curLine.endTime);
        // pairId, totalPrice and length are stored as strings in lineTypeName, endName and
        // startName respectively; code that reads these fields must use this mapping.
        result.lineTypeName = String.valueOf(curLine.pairId);
        result.endName = String.valueOf(curLine.totalPrice);
        result.startName = String.valueOf(curLine.length);
        // from and to come from the request's lineInfo, not from the native result.
        result.from = ((BusLineDetailSearchParam) param).lineInfo.from;
        result.to = ((BusLineDetailSearchParam) param).lineInfo.to;

        if (null != curLine.points) {
            int pointsSize = curLine.points.size();
            for (int i = 0; i < pointsSize; i++) {

                GeoPoint forgePoint = (GeoPoint) curLine.points.get(i);
                result.shapePoints.add(new com.tencent.map.ama.basemap.GeoPoint(forgePoint.latitude, forgePoint.longtitude));

                // bounds are widened point by point, starting from whatever values a new
                // BusLineDetail holds, with longitude on left and right and latitude on bottom and
                // top.
                if (forgePoint.longtitude < result.bounds.left) {
                    result.bounds.left = forgePoint.longtitude;
                }
                if (forgePoint.longtitude > result.bounds.right) {
                    result.bounds.right = forgePoint.longtitude;
                }
                if (forgePoint.latitude < result.bounds.bottom) {
                    result.bounds.bottom = forgePoint.latitude;
                }
                if (forgePoint.latitude > result.bounds.top) {
                    result.bounds.top = forgePoint.latitude;
                }

            }
        }

        if (null != curLine.stops) {
            int stopsSize = curLine.stops.size();
            for (int i = 0; i < stopsSize; i++) {

                StopSimple curStop = (StopSimple) curLine.stops.get(i);
                BusPoi stopPoi = new BusPoi();
                stopPoi.uid = String.valueOf(curStop.id);
                stopPoi.name = curStop.name;
                // Each stop keeps positionIndex as its index, which records its place in the
                // line's stop order as reported by the engine.
                stopPoi.point = new com.tencent.map.ama.basemap.GeoPoint(curStop.position.latitude, curStop.position.longtitude);
                stopPoi.index = curStop.positionIndex;

                result.stops.add(stopPoi);
            }
        }

        return result;
    }

    /**
     * 计算离线规划
     */
    public PlanResult searchRoute(BusRouteRequest request) {
        PlanResult result;
        // A missing request, start, destination or point yields result code 10 with no routes,
        // before any native call is made.
        if ((null == request) || (null == request.startPoi) || (null == request.destPoi) || (null == request.startPoi.point) || (null == request.destPoi.point)) {
            result = new PlanResult(10, null);
            return result;
        }

        float dis = TransformUtil.distanceBetweenPoints(request.startPoi.point, request.destPoi.point);
        int errorRet = 0;
        // Endpoints closer than 500 by TransformUtil's distance return code 8 without asking the
        // engine.
        if (dis < 500.0F) {
            return new PlanResult(8, null);
        }

        OfflineCityInfo info = OfflineDataManager.getInstance().buildCityInfo(request.city);
        if (null != info) {
            request.city = info.pinyin;
        }

        // Route planning also needs the shared route engine's handle, alongside the bus handle.
        long routeHandle = RouteEngine.getInstance().getHandle();
        byte[] response;

        response = JNI.OlSearchRoute(this.busHandle, routeHandle, request.toSearchParamBytes());

        // A null native response is reported as code 5 with no routes.
        if (null == response) {
            return new PlanResult(5, null);
        }

        BusRouteSearchResult rsp = new BusRouteSearchResult();
        JceInputStream jis = new JceInputStream(response);
        rsp.readFrom(jis);

        // Any error value other than 199 is mapped to a result code and logged for statistics. A
        // value not listed below keeps errorRet at 0 and logs nothing. For example, -203 gives
        // code 3 and the walk-failed event.
        if (rsp.error != 199) {
            String trackMessage = null;

            switch (rsp.error) {
                case -204:
                    trackMessage = "A_BUS_LOCAL_SEARCH_BUS_FAILED";
                    errorRet = 5;
                    break;
                case -203:
                    trackMessage = "A_BUS_LOCAL_SEARCH_WALK_FAILED";
                    errorRet = 3;
                    break;
                case -202:
                    trackMessage = "A_BUS_LOCAL_SEARCH_NO_WALK_DATA";
                    errorRet = 6;
                    break;
                case -201:
                    trackMessage = "A_BUS_LOCAL_SEARCH_NO_BUS_DATA";
                    errorRet = 4;
                    break;
                case 200:
                    trackMessage = "A_BUS_LOCAL_SEARCH_TOO_CLOSE";
                    errorRet = 8;
                    break;
            }
            if (trackMessage != null) {
                StatisticsHelper.trackOfflineEvent(trackMessage, request.toString());
            }
        }

        // An empty route list returns the mapped code with no routes. When routes are present they
        // are returned together with that code, even if an error was mapped; for example, -203
        // with two routes gives PlanResult(3, routes).
        if ((null == rsp.routes) || (rsp.routes.size() < 1)) {
            return new PlanResult(errorRet, null);
        }

        RouteSearchResult routeResult = new RouteSearchResult();
        routeResult.type = 1;
        int routesSize = rsp.routes.size();
        routeResult.routes = new ArrayList(routesSize);

        for (int i = 0; i < routesSize; i++) {
            BusRoute curRoute = (BusRoute) rsp.routes.get(i);
            Route route = new Route();
            route.type = 0;
            // Every route reuses the request's condition as its feature, and the request's start
            // and destination names and points as its endpoints.
            route.feature = request.condition;

            route.from = new Poi();
            route.from.name = request.startPoi.name;
            route.from.point = request.startPoi.point;

            route.to = new Poi();
            route.to.name = request.destPoi.name;
            route.to.point = request.destPoi.point;

            route.time = curRoute.time;
            route.runState = curRoute.runState;

            route.distance = curRoute.distance;
            // distanceInfo is built here from the engine's distance, before fillRouteSegments
            // resets route.distance to 0 and sums only walk distances into it.
            route.distanceInfo = DistanceToStringUtil.distance2string(route.distance);
            route.recommendType = curRoute.recommend;

            // Segments and points must be filled before the route is streamed, because routeData
            // is the serialized form of the finished route.
            fillRouteSegments(route, curRoute);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream os = new DataOutputStream(bos);
            try {
                route.toStream(os);
            } catch (Exception e) {
                // If streaming fails, the exception is only printed and routeData keeps whatever
                // bytes were written before the failure.
                e.printStackTrace();
            }

            route.routeData = bos.toByteArray();

            // Marks the route as produced locally rather than by the online service.
            route.fromLocal = true;
            routeResult.routes.add(route);
        }

        result = new PlanResult(errorRet, routeResult);
        return result;
    }

    /**
     * Builds the route as a start marker, then for each interval an optional boarding walk and a
     * bus segment, a final walk after the last interval, and an end marker. Each segment's version
     * is the index in points where its geometry starts, so the points are appended right after the
     * segment that refers to them. Walk segments and walk points are also recorded in
     * detailSegments and detailPoints, which are dropped when no walk was added.
     */
    private void fillRouteSegments(Route outRoute, BusRoute busRoute) {
        boolean haveWalkPoints = false;
        outRoute.description = "";
        outRoute.distance = 0;

        outRoute.detailPoints = new ArrayList();
        outRoute.detailSegments = new ArrayList();

        RouteDetail start = new RouteDetail();

        start.version2 = 4;

        start.setVersion(0);
        start.setLength(0);
        outRoute.segments.add(start);
        outRoute.detailSegments.add(start);

        // transfers must hold one more entry than intervals: interval i is boarded at transfer i
        // and left at transfer i + 1. For two intervals, transfers 0, 1 and 2 are read.
        int intervalSize = busRoute.intervals.size();
        for (int i = 0; i < intervalSize; i++) {
            Transfer curOnTransfer = (Transfer) busRoute.transfers.get(i);
            Transfer curOffTransfer = (Transfer) busRoute.transfers.get(i + 1);

            ArrayList curOnWalkRoutePoints = (null != curOnTransfer.walkRoute) ? parsePoints(curOnTransfer.walkRoute.coors) : null;
            // A walk is added only when it has a positive distance and at least one decoded point.
            // The segment is created before its points are appended, so its start index equals the
            // current size of points.
            if ((null != curOnTransfer.walkRoute) && (curOnTransfer.walkRoute.distance > 0) && (null != curOnWalkRoutePoints) && (curOnWalkRoutePoints.size() > 0)) {
                RouteDetail curWalkSegment = createWalkSegment(curOnTransfer.walkRoute, false, outRoute, false);
                addWalkSegments(curOnTransfer.walkRoute, outRoute, curWalkSegment);
                outRoute.points.addAll(curOnWalkRoutePoints);
                outRoute.detailPoints.addAll(curOnWalkRoutePoints);
                haveWalkPoints = true;
            }

            IntervalGroup intervalGroup = (IntervalGroup) busRoute.intervals.get(i);
            ArrayList curIntervals = intervalGroup.getIntervals();
            if (null != curIntervals) {
                int curIntervalsSize = curIntervals.size();
                if (curIntervalsSize > 0) {
                    // Only the first interval of a group becomes the bus segment; the names of the
                    // others are collected into district below.
                    Interval curInterval = (Interval) curIntervals.get(0);

                    RouteDetail busDetail = new RouteDetail();

                    // The segment kind is 2 when the interval type is 2, and 1 for any other type.
                    busDetail.version2 = (curInterval.type == 2 ? 2 : 1);

                    busDetail.setVersion(outRoute.points.size());

                    busDetail.city = curInterval.name;

                    busDetail.destinationName = curOnTransfer.on.name;

                    busDetail.strategyName = curOffTransfer.off.name;

                    busDetail.startStop = createExitGroup(curOnTransfer.on.exitName);

                    busDetail.endStop = createExitGroup(curOffTransfer.off.exitName);

                    busDetail.routeName = curInterval.to;

                    busDetail.weight = curInterval.runningState;

                    // Times are minutes since midnight and are formatted as zero-padded hours and
                    // minutes, for example 425 gives 7 and 5, so "07:05".
                    int hour = curInterval.startTime / 60;
                    int min = curInterval.startTime % 60;
                    busDetail.description = ((hour < 10 ? "0" + hour : Integer.valueOf(hour)) + ":" + (min < 10 ? "0" + min : Integer.valueOf(min)));

                    hour = curInterval.endTime / 60;
                    min = curInterval.endTime % 60;
                    busDetail.tag = ((hour < 10 ? "0" + hour : Integer.valueOf(hour)) + ":" + (min < 10 ? "0" + min : Integer.valueOf(min)));

                    // Both times zero, or a route runState of 300, clear both strings so no time
                    // range is shown.
                    if (((curInterval.startTime == 0) && (curInterval.endTime == 0)) || (outRoute.runState == 300)) {
                        busDetail.description = "";
                        busDetail.tag = "";
                    }

                    Resources res = MapApplication.getContext().getResources();

                    hour = curInterval.arriveTime / 60;
                    min = curInterval.arriveTime % 60;
                    String strArriveTime = (hour < 10 ? "0" + hour : Integer.valueOf(hour)) + ":" + (min < 10 ? "0" + min : Integer.valueOf(min));

                    // Values 301 and 302 put the arrival time into their resource strings, 303
                    // uses a fixed resource string, and any other value leaves the summary empty.
                    switch (busDetail.weight) {
                        case 301:
                            busDetail.summary = String.format(res.getString(R.string.bus_running_state_last_bus), new Object[]{strArriveTime});
                            break;
                        case 302:

                            busDetail.summary = String.format(res.getString(R.string.bus_running_state_first_bus), new Object[]{strArriveTime});
                            break;
                        case 303:

                            busDetail.summary = res.getString(R.string.bus_running_state_not_running);
                            break;
                        default:
                            busDetail.summary = "";
                    }

                    if (null != curInterval.points) {
                        addGeoPoints(outRoute.points, curInterval.points);
                        addGeoPoints(outRoute.detailPoints, curInterval.points);
                    }

                    if (null != curInterval.stops) {

                        busDetail.viaPois = new ArrayList(curInterval.stops.size());
                        addStopPois(busDetail.viaPois, curInterval.stops);

                        // priority records the number of stops passed on this ride.
                        busDetail.priority = busDetail.viaPois.size();
                    }

                    if (curIntervalsSize > 1) {
                        // The names of the remaining intervals are appended separated by "/", so
                        // alternative names B and C add "B/C".
                        for (int m = 1; m < curIntervalsSize; m++) {

                            busDetail.district += ((Interval) intervalGroup.getIntervals().get(m)).name;
                            if (m < curIntervalsSize - 1) {
                                busDetail.district += "/";
                            }
                        }
                    }

                    outRoute.segments.add(busDetail);
                    outRoute.detailSegments.add(busDetail);
                }
            }

            // The walk after leaving the last vehicle is taken only once, from the final transfer,
            // using the same conditions as the boarding walk.
            if (i == intervalSize - 1) {

                ArrayList curOffWalkRoutepoints = (null != curOffTransfer.walkRoute) ? parsePoints(curOffTransfer.walkRoute.coors) : null;
                if ((null != curOffTransfer.walkRoute) && (curOffTransfer.walkRoute.distance > 0) && (null != curOffWalkRoutepoints) && (curOffWalkRoutepoints.size() > 0)) {

                    RouteDetail lastWalkSegment = createWalkSegment(curOffTransfer.walkRoute, false, outRoute, false);

                    addWalkSegments(curOffTransfer.walkRoute, outRoute, lastWalkSegment);

                    outRoute.points.addAll(curOffWalkRoutepoints);
                    outRoute.detailPoints.addAll(curOffWalkRoutepoints);
                    haveWalkPoints = true;
                }
            }
        }

        int pointSize = outRoute.points.size();

        // The route bounds are widened over every accumulated point in E6 units, starting from the
        // values already in br.
        for (int i = 0; i < pointSize; i++) {
            com.tencent.map.ama.basemap.GeoPoint curPoint = outRoute.points.get(i);
            int curPointLongitudeE6 = curPoint.getLongitudeE6();
            int curPointLatitudeE6 = curPoint.getLatitudeE6();
            if (curPointLongitudeE6 < outRoute.br.left) {
                outRoute.br.left = curPointLongitudeE6;
            }
            if (curPointLongitudeE6 > outRoute.br.right) {
                outRoute.br.right = curPointLongitudeE6;
            }
            if (curPointLatitudeE6 < outRoute.br.bottom) {
                outRoute.br.bottom = curPointLatitudeE6;
            }
            if (curPointLatitudeE6 > outRoute.br.top) {
                outRoute.br.top = curPointLatitudeE6;
            }
        }

        RouteDetail end = new RouteDetail();
        // The end marker points at the last point index; with no points at all this becomes -1.
        end.setVersion(outRoute.points.size() - 1);
        end.setLength(outRoute.points.size() - 1);

        end.version2 = 3;

        outRoute.segments.add(end);
        outRoute.detailSegments.add(end);

        // Without any walk, the detail lists would only repeat points and segments, so they are
        // cleared and set to null; callers must handle null detail lists.
        if (!haveWalkPoints) {
            outRoute.detailPoints.clear();
            outRoute.detailPoints = null;
            outRoute.detailSegments.clear();
            outRoute.detailSegments = null;
        }
    }

    private void addStopPois(ArrayList<Poi> poiList, ArrayList stops) {
        int stopSize = stops.size();
        for (int i = 0; i < stopSize; i++) {
            StopSimple curStop = (StopSimple) stops.get(i);
            Poi curPoi = new Poi();
            curPoi.name = curStop.name;
            // Only the name and position are copied for each stop; uid and other stop fields are
            // not kept.
            curPoi.point = new com.tencent.map.ama.basemap.GeoPoint(curStop.position.latitude, curStop.position.longtitude);
            poiList.add(curPoi);
        }
    }

    private void addGeoPoints(ArrayList<com.tencent.map.ama.basemap.GeoPoint> outPoints, ArrayList<GeoPoint> inPoints) {
        int pointSize = inPoints.size();
        for (int i = 0; i < pointSize; i++) {
            GeoPoint pointDetail = inPoints.get(i);
            outPoints.add(new com.tencent.map.ama.basemap.GeoPoint(pointDetail.latitude, pointDetail.longtitude));
        }
    }

    /**
     * 组织一段步行路线
     *
     * @param walkRoute     步行路线信息
     * @param target        输出的基本数据
     * @param viaPoints     是否是显示步行点用的点集
     * @return 创建完成的步行段
     */

    private static RouteDetail createWalkSegment(WalkRoute walkRoute, boolean isCurrentData, Route target, boolean viaPoints) {
        RouteDetail walkSegment = new RouteDetail();
        // The start index is the current size of the list the points will be appended to, so this
        // must be called before those points are added. Each call in this file passes false for
        // both flags.
        walkSegment.setVersion(viaPoints ? target.detailPoints.size() : target.points.size());
        walkSegment.version2 = 0;

        // The walk distance is stored in tollCost and the walk time in totalLength; only the
        // distance is added to the route total.
        walkSegment.tollCost = walkRoute.distance;
        walkSegment.totalLength = walkRoute.time;

        walkSegment.enableTraffic = isCurrentData;

        if (!viaPoints) {
            target.segments.add(walkSegment);
            target.distance += walkSegment.tollCost;
        } else {
            target.detailSegments.add(walkSegment);
        }
        return walkSegment;
    }

    private static void addWalkSegments(WalkRoute walkRoute, Route target, RouteDetail walkSegment) {
        if (null != walkRoute) {

            ArrayList list = new ArrayList();
            // walkIndex is the walk's start index in points, and pointOffset is where its points
            // will start in detailPoints, since they are appended only after this call. Tip ranges
            // are shifted by each offset so they index the matching list.
            int walkIndex = walkSegment.getVersion();
            int pointOffset = target.detailPoints.size();
            if ((null != walkRoute.vSegs) && (walkRoute.vSegs.size() > 0)) {

                WalkSegment preDetailSegment = null;
                int vSegsSize = walkRoute.vSegs.size();
                for (int k = 0; k < vSegsSize; k++) {
                    WalkRouteSegment curWalkSegment = walkRoute.vSegs.get(k);
                    if (null != curWalkSegment) {

                        WalkSegment detailSegment = new WalkSegment();
                        detailSegment.action = curWalkSegment.action;
                        detailSegment.setVersion(curWalkSegment.coorStart + pointOffset);

                        detailSegment.roadName = curWalkSegment.roadName;
                        detailSegment.roadLength = curWalkSegment.roadLength;

                        detailSegment.setName(curWalkSegment.textInfo);

                        // The same tips are converted twice: shifted into detailPoints for the
                        // detail segment's bounds, and shifted into points for the walk segment's
                        // list.
                        detailSegment.bounds = convertWalkTips(curWalkSegment.vWalk_tips, pointOffset);
                        if (null != preDetailSegment) {
                            // Each detail segment records the previous segment's action so a turn
                            // can be described relative to it.
                            detailSegment.prevAction = preDetailSegment.action;
                        }
                        target.detailSegments.add(detailSegment);

                        ArrayList curWalkTips = convertWalkTips(curWalkSegment.vWalk_tips, walkIndex);
                        if (null != curWalkTips) {
                            list.addAll(curWalkTips);
                        }

                        preDetailSegment = detailSegment;
                    }
                }
                // When vSegs is null or empty, walkSegment.segments is left unchanged.
                walkSegment.segments = list;
            }
        }
    }

    /**
     * 将经序度坐标解析成GeoPoint数组
     *
     * @param pointListString 存放经纬度序列的字符串
     * @return 返回的GeoPoint数组list
     */
    private static ArrayList parsePoints(String pointListString) {
        ArrayList detailPoints = new ArrayList();
        if (!StringUtil.isEmpty(pointListString)) {

            double[] pixelX;
            double[] pixelY;
            // The string is a comma-separated list of x,y pairs. An odd trailing value is ignored
            // because only length / 2 pairs are read, and fewer than two values give an empty
            // list.
            String[] points = pointListString.split(",");

            if (points.length < 2) {
                return detailPoints;
            }

            pixelX = new double[points.length / 2];
            pixelY = new double[points.length / 2];
            int pointsSize = pixelX.length;
            for (int i = 0; i < pointsSize; i++) {
                pixelX[i] = Double.valueOf(points[(i * 2)]).doubleValue();
                pixelY[i] = Double.valueOf(points[((i << 1) + 1)]).doubleValue();
            }

            // The first pair is absolute and each later pair is a delta divided by 100, added to
            // the previous absolute value. For "1000,2000,50,-100" the second point is 1000.5,
            // 1999.0. Sums stay in doubles and are truncated to int only for conversion, so
            // fractions are not lost along the way.
            com.tencent.map.ama.basemap.GeoPoint gp = TransformUtil.serverPointToGeoPoint((int) pixelX[0], (int) pixelY[0]);
            detailPoints.add(gp);
            // 后续坐标为相对前一点的增量（除以100）
            for (int i = 1; i < pointsSize; i++) {
                pixelX[i] = (pixelX[(i - 1)] + pixelX[i] / 100.0D);
                pixelY[i] = (pixelY[(i - 1)] + pixelY[i] / 100.0D);

                gp = TransformUtil.serverPointToGeoPoint((int) pixelX[i], (int) pixelY[i]);
                detailPoints.add(gp);
            }
        }

        return detailPoints;
    }

    private static ArrayList<RoadBound> convertWalkTips(ArrayList<WalkTip> walkTips, int offset) {
        if ((null == walkTips) || (walkTips.size() <= 0)) {
            return null;
        }

        ArrayList detailWalkTips = new ArrayList();
        int walkTipsSize = walkTips.size();
        for (int i = 0; i < walkTipsSize; i++) {
            // Each tip becomes a range of coor_num points starting at coor_start plus the offset,
            // labelled with its type as a one-character string.
            detailWalkTips.add(new RoadBound(walkTips.get(i).coor_start + offset, walkTips.get(i).coor_num, String.valueOf((char) walkTips.get(i).type)));
        }

        return detailWalkTips;
    }

    private static StorableBusPoi createExitGroup(String name) {
        // Builds an exit entry that carries only the given exit name.
        return new StorableBusPoi(null, name);
    }
}
