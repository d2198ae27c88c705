/*
 * Keeps the route currently used for navigation in a lazily created singleton and answers
 * distance, progress and display queries about it. setRoute precomputes accumulatedDistances, the
 * running distance from the first point to each point, and the distance queries subtract entries
 * of that table instead of walking the points again. The segment-count and per-segment accessors
 * skip slot 0 of the segment list, while getAllRouteSteps reads every slot. reset clears the
 * fields and drops the singleton, so the next getInstance call builds a new empty object.
 */
package com.tencent.map.ama.navigation.data;

import android.content.Context;
import android.graphics.Rect;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RoutePoi;
import com.tencent.map.ama.route.data.TollRouteInfo;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.navigation.message.RouteGuideInfo;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

/**
 * 记录路线的数据模型，包括剩余公里数，剩余时间等。
 *
 */
public class RouteNavData {
    private String description = "";

    /**
     * Created on the first getInstance call, and again after reset sets it back to null.
     */
    private static RouteNavData instance;
    private Route route;
    private float[] accumulatedDistances;
    private boolean offRoute; // true,已偏航
    private Poi destination;

    private RouteNavData() {
    }

    public static RouteNavData getInstance() {
        if (instance == null) {
            instance = new RouteNavData();
        }
        return instance;
    }

    public void reset() {
        this.route = null;
        this.destination = null;
        this.accumulatedDistances = null;
        this.offRoute = false;
        instance = null;
    }

    /**
     * A route whose isFromStore flag is set can still be held, but it is reported as not
     * navigable.
     */
    public boolean hasNavigableRoute() {
        return this.route != null && !this.route.isFromStore;
    }

    /**
     * 返回一条路线
     *
     * @return 该路线
     */
    public Route getRoute() {
        return this.route;
    }

    /**
     * 设置路线
     *
     * @param route 路线
     * @return 成功
     */
    public boolean setRoute(Route route) {
        this.route = route;
        // The table is cleared first, so a null or empty route leaves none, and getTotalDistance
        // then returns 0.
        this.accumulatedDistances = null;
        if (this.route != null && this.route.points != null && this.route.points.size() != 0) {
            this.accumulatedDistances = new float[this.route.points.size()];
            float disumm = 0;
            GeoPoint prePoint = null;

            // Entry i is the sum of distances between consecutive non-null points up to i. Null
            // points get 0 and are skipped, so the next distance is measured from the last
            // non-null point. Example: points A, B, C with A-B 100 and B-C 50 give 0, 100, 150.
            for (int i = 0; i < this.route.points.size(); i++) {
                GeoPoint curPoint = this.route.points.get(i);
                if (curPoint != null) {
                    if (prePoint != null) {
                        float distance = TransformUtil.distanceBetweenPoints(prePoint, curPoint);
                        disumm += distance;
                        this.accumulatedDistances[i] = disumm;
                        prePoint = curPoint;
                    } else {
                        this.accumulatedDistances[i] = 0;
                        prePoint = curPoint;
                    }
                } else {
                    this.accumulatedDistances[i] = 0;
                }
            }
        }

        // Always returns true, even for a null route.
        return true;
    }

    /**
     * 设置是否偏航
     *
     * @param offrouting 是否偏航
     */
    public void setOffRoute(boolean offrouting) {
        this.offRoute = offrouting;
    }

    public boolean getOffRoute() {
        return this.offRoute;
    }

    /**
     * 获得路线覆盖的矩形
     *
     * @return 范围
     */
    public Rect getRouteBounds() {
        return this.route == null ? null : this.route.br;
    }

    /**
     * 获取路线中的第i个点
     *
     * @param index 索引
     * @return 点
     */
    public GeoPoint getRoutePoint(int index) {
        if (this.route == null || this.route.points == null || this.route.points.size() == 0
                || index < 0 || index >= this.route.points.size()) {
            return null;
        }
        ArrayList<GeoPoint> routeNavData = getInstance().getRoutePoints();
        return routeNavData == null ? null : routeNavData.get(index);
    }

    /**
     * 获得路线的总长度
     *
     * @return 路线总长度
     */
    public int getTotalDistance() {
        // The total is the last cumulative entry truncated to int, or 0 when setRoute built no
        // table.
        return (int) (this.accumulatedDistances == null ? 0
                : this.accumulatedDistances[this.accumulatedDistances.length - 1]);
    }

    /**
     * 获得路线的总长度，包括起点到路线首点的距离+路线末点到终点的距离+路线的总长度
     *
     * @return 路线总长度
     */
    public int getFullDistance() {
        // Adds two straight-line gaps to the along-route length: from the route's from poi to the
        // first point, and from the last point to the to poi. Each part is 0 when its data is
        // missing.
        return getTotalDistance() + getEndDistance() + getStartDistance();
    }

    /**
     * 获得从e点到路线终点的距离
     *
     * @param point_index e点下标
     * @return 距离
     */
    public int getRemainingDistance(int point_index) {
        // An index of 0 or below yields the whole length, and the last index or beyond yields 0.
        // Otherwise the result is the total minus the cumulative entry: with 0, 100, 150, index 1
        // gives 50.
        if (this.accumulatedDistances == null || point_index <= 0) {
            return getTotalDistance();
        }
        return point_index >= this.accumulatedDistances.length + -1 ? 0
                : (int) (getTotalDistance() - this.accumulatedDistances[point_index]);
    }

    /**
     * 获得路线从起点到最近道路的距离
     *
     * @return 距离
     */
    public int getStartDistance() {
        if (this.route == null || this.route.points == null || this.route.points.size() < 1) {
            return 0;
        }
        GeoPoint startPoint = getStartPoint();
        return (this.route.from == null || this.route.from.point == null || startPoint == null) ? 0
                : (int) TransformUtil.distanceBetweenPoints(startPoint, this.route.from.point);
    }

    /**
     * 获得路线终点到最近道路的距离
     *
     * @return 路线终点到最近道路的距离
     */
    public int getEndDistance() {
        if (this.route == null || this.route.points == null || this.route.points.size() < 1) {
            return 0;
        }
        GeoPoint endPoint = getEndPoint();
        return (this.route.to == null || this.route.to.point == null || endPoint == null) ? 0
                : (int) TransformUtil.distanceBetweenPoints(endPoint, this.route.to.point);
    }

    /**
     * 获取e点下一个事件点距离
     *
     * @param segment_index 段下标
     * @param point_index   e点下标
     * @return 距离
     */
    public int getDistanceToNextEvent(int segment_index, int point_index) {
        // Only segment indices 1 through segments.size() - 2 are accepted. Slot 0, the last slot,
        // and a point index outside the table all return 0.
        if (this.route == null || this.route.segments == null || segment_index <= 0
                || segment_index >= this.route.segments.size() - 1 || this.accumulatedDistances == null
                || point_index < 0 || point_index >= this.accumulatedDistances.length) {
            return 0;
        }
        float next_event_distance = 0;
        // For the second-to-last slot the target is the route's total length. Otherwise the next
        // segment's getVersion() is used as an index into the distance table, and it must lie
        // inside the table.
        if (segment_index == this.route.segments.size() - 2) {
            next_event_distance = getTotalDistance();
        } else {
            BaseRouteData segment = (BaseRouteData) this.route.segments.get(segment_index + 1);
            if (segment == null) {
                return 0;
            }

            int version = segment.getVersion();
            if (version < 0 || version >= this.accumulatedDistances.length) {
                return 0;
            }
            next_event_distance = this.accumulatedDistances[version];
        }
        // Example: a target cumulative distance of 900 and a point cumulative distance of 650 give
        // 250.
        return (int) (next_event_distance - this.accumulatedDistances[point_index]);
    }

    /**
     * 返回一条路线的点集合
     *
     * @return 路线的点集合
     */
    public ArrayList<GeoPoint> getRoutePoints() {
        return this.route == null ? null : this.route.points;
    }

    /**
     * 返回一条路线段的个数
     *
     * @return 路线段的个数
     */
    public int getSegmentCount() {
        // Slot 0 of segments is not counted, so a list of five entries reports four segments.
        return this.route == null ? 0 : this.route.segments.size() - 1;
    }

    /**
     * 返回一条路线的第i段
     *
     * @param index 索引
     * @return 第i段
     */
    private TollRouteInfo getSegment(int index) {
        // index is 0-based over the counted segments and reads slot index + 1. That element must
        // be a TollRouteInfo, or the cast throws ClassCastException.
        return this.route == null ? null : (TollRouteInfo) this.route.segments.get(index + 1);
    }

    /**
     * 返回一条路线的终点
     *
     * @return 该终点
     */
    public Poi getDestination() {
        // The stored destination is used only while no route is set; once a route is set, its to
        // poi is returned.
        return this.route == null ? this.destination : this.route.to;
    }

    public void setDestination(Poi poi) {
        this.destination = poi;
    }

    /**
     * 返回一条路线的特征串
     *
     * @return 该特征串
     */
    public int getRouteFeature() {
        return this.route == null ? 0 : this.route.feature;
    }

    /**
     * 获取路线id
     *
     * @return 路线id
     */
    public String getRouteIdText() {
        if (this.route == null) {
            return "";
        }
        return this.route.getRouteId();
    }

    /**
     * 返回一条路线耗费的时间
     *
     * @return 时间
     */
    public int getRouteTime() {
        return this.route == null ? 0 : this.route.time;
    }

    /**
     * 检查路段下表是否有效
     *
     * @param index 路段下表
     * @return 是否有效
     */
    public boolean isSegmentIndexValid(int index) {
        if (this.route == null || this.route.segments == null || index < 0 || index >= this.route.segments.size()) {
            return false;
        }
        return true;
    }

    /**
     * 判定是否是路线的最后一段
     *
     * @param index 索引
     * @return true-最后一段；false-不是最后一段
     */
    public boolean isLastSegment(int index) {
        return (this.route == null || this.route.segments == null) ? false
                : index == this.route.segments.size() - 1;
    }

    /**
     * 获取路线列表显示详情的进度百分比
     *
     * @param remain_distance 剩余距离
     * @return 进度的百分比
     */
    public int getProgressPercent(int remain_distance) {
        // Integer arithmetic: distance 2000 and remaining 500 give 100 - 25 = 75. No route or a
        // zero distance gives 0.
        return (this.route == null || this.route.distance == 0 ? 0
                : 100 - (remain_distance * 100 / this.route.distance));
    }

    /**
     * 获取路线上所需要的时间，相当于用路程比例来计算时间的比例
     *
     * @param remain_distance 剩余距离
     * @return 时间
     */
    public float getTimeProgress(int remain_distance) {
        if (this.route == null) {
            return 0.0f;
        }
        // Scales the route time by the remaining share of distance: time 600, remaining 500 and
        // distance 2000 give 150.
        return ((float) this.route.time) * remain_distance / this.route.distance;
    }

    /**
     * 获取路线的起点
     *
     * @return 起点
     */
    public GeoPoint getStartPoint() {
        if (this.route == null || this.route.points == null || this.route.points.size() == 0) {
            return null;
        }
        return this.route.points.get(0);
    }

    /**
     * 获取路线的终点
     *
     * @return 终点
     */
    public GeoPoint getEndPoint() {
        return (this.route == null || this.route.points == null || this.route.points.size() == 0) ? null
                : this.route.points.get(this.route.points.size() - 1);
    }

    /**
     * 返回“我的位置”
     *
     * @param context 上下文
     * @return “我的位置”
     */
    public String getMyLocationName(Context context) {
        return context.getString(R.string.my_location);
    }

    /**
     * 判断定位点是否偏航(没有考虑容错)
     *
     * @param location   定位点
     * @param searchFrom point_index e点下标
     * @return true表示在路线上，false表示不在路线上
     */
    public boolean isPointOnRoute(GeoPoint location, int searchFrom) {
        // Only the single route point at searchFrom is compared, and only a distance below 0.5
        // counts as on route. A null list, a null location or an out-of-range index gives false.
        ArrayList<GeoPoint> routePointList = getInstance().getRoutePoints();
        boolean result = false;
        if ((routePointList != null) && (location != null) && (searchFrom >= 0)
                && (searchFrom < routePointList.size())) {
            GeoPoint routePoint = routePointList.get(searchFrom);
            if (routePoint != null && TransformUtil.distanceBetweenPoints(
                    location, routePoint) < 0.5f) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取总路线信息
     *
     * @param context 上下文
     * @return String 路线信息
     */
    public String getRouteSummary(Context context) {
        return (this.route == null ? null
                : context.getString(R.string.whole_route)
                + RouteDisplayUtil.formatDistance(context, this.route.distance)
                + context.getString(R.string.whole_time)
                + (RouteDisplayUtil.formatDuration(context, this.route.time)));
    }

    /**
     * 获取部分路线的详细信息
     *
     * @return ArrayList<RouteGuideInfo> 详细信息
     */
    public ArrayList getRouteSegmentInfos() {
        ArrayList<GeoPoint> routePointList = getInstance().getRoutePoints();

        if (routePointList == null || routePointList.isEmpty()) {
            return null;
        }

        ArrayList routeInfoList = new ArrayList();
        int segCount = getInstance().getSegmentCount();
        // One RouteGuideInfo per segment that has navigation data. segmentCount holds the 0-based
        // index with slot 0 skipped.
        for (int i = 0; i < segCount; i++) {
            TollRouteInfo seg = getInstance().getSegment(i);
            NavSegment navSeg = seg.getNavigationData();

            if (navSeg == null) {
                continue;
            }

            RouteGuideInfo info = new RouteGuideInfo();
            info.type = 1;
            info.cameraCount = 0;
            info.version = navSeg.intersection;
            info.segmentCount = i;
            info.extra = 0;
            if (i < segCount - 1) {
                // sequenceNo comes from the following segment's getVersion(); the final segment
                // uses the number of route points instead.
                info.sequenceNo = getInstance().getSegment(i + 1).getVersion();
            } else {
                info.sequenceNo = routePointList.size();
            }

            // 路名
            info.routeName = seg.startAddress == null || seg.startAddress.length() == 0 ? "无名路" : seg.startAddress;

            info.totalDistance = navSeg.prevInterDist;
            info.totalTime = navSeg.time;
            info.trafficLightCount = navSeg.trafficLightCount;

            info.nextRoadName = "";
            info.extra = 0;
            // Only the first detour supplies nextRoadName and extra. Without one, they stay at the
            // empty string and 0.
            if (seg.detours != null && seg.detours.size() > 0) {
                RoutePoi poi = (RoutePoi) seg.detours.get(0);
                if (poi != null) {
                    info.nextRoadName = poi.name;
                    info.extra = poi.poiType;
                }
            }
            info.flags = navSeg.formId;
            routeInfoList.add(info);
        }

        return routeInfoList;
    }

    /**
     * 获取所有路线的步骤
     *
     * @return 所有路段的步骤
     */
    public ArrayList getAllRouteSteps() {

        ArrayList steps = new ArrayList();
        Route daoRoute = getInstance().getRoute();

        if (daoRoute != null) {
            ArrayList segments = daoRoute.segments;
            if (segments != null && segments.size() > 0) {
                // Unlike getRouteSegmentInfos, this loop reads every slot including 0. It skips
                // null segments and segments without navigation data.
                for (int i = 0; i < segments.size(); i++) {
                    TollRouteInfo seg = (TollRouteInfo) segments.get(i);
                    if (seg != null) {
                        NavSegment navSeg = seg.getNavigationData();
                        if (navSeg != null) {
                            steps.addAll(navSeg.events);
                        }
                    }
                }
            }
        }
        return steps;
    }
}
