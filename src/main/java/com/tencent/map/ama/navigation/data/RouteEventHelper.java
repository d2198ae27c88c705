/*
 * Helpers for OnRoute traffic events on a driving route. sendOnRouteRequest issues the
 * asynchronous request. splitRouteByEvents rebuilds the route's point list so that line events
 * begin and end on real points, and produces colour-hint ranges plus an old-to-new index map.
 * findMatchedIndex uses that map to carry a point index from the old list to the new one.
 * GeoPoints hold E6 integers, which are divided by 1000000.0 to compare them with the event
 * coordinates in degrees.
 */
package com.tencent.map.ama.navigation.data;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.jceutil.JceRequestListener;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.jceutil.JceRequestTask;
import com.tencent.map.ama.protocol.rttradio.OnRouteEvent;
import com.tencent.map.ama.protocol.rttradio.OnRouteReq;
import com.tencent.map.ama.protocol.rttradio.OnRouteRes;
import com.tencent.map.ama.statistics.DeviceInfo;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.model.RouteOverlay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RouteEventHelper {
    /**
     * 发送OnRoute事件去拿驾车路径的切分数据
     *
     * @param routeId  路线id
     * @param dist     自车段位置
     * @param atPoint  自车段内位置
     * @param listener 请求回调
     * @return 请求任务
     */
    public static JceRequestTask sendOnRouteRequest(long routeId, int dist, int atPoint, JceRequestListener listener) {
        // 检查条件，请求数据
        OnRouteReq req = new OnRouteReq();
        req.routeId = routeId;// 路线id
        req.curPos = dist;// 自车段位置
        req.dist = atPoint;// 自车段内位置
        req.user_id = 0;// 我的uin,放0
        // The request time uses the default time zone, formatted as
        // year-month-day-hour:minute:second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        req.time = dateFormat.format(new Date()); // 当前时间
        req.IMEI = DeviceInfo.getDeviceId();// imei

        // The call is asynchronous. The returned task is what OnRoutePoller keys by iInvokeId, and
        // the listener later receives the OnRouteRes through onResult.
        return JceRequestManager.doAsyncSendJce("CMD_TRAFFIC_MESSAGE_ON_ROUTE_MOB", 20, req, new OnRouteRes(), listener);
    }

    /**
     * Two coordinates count as equal when both axes differ by less than 0.000001 degrees.
     */
    private static boolean isSameCoordinate(double xa, double ya, double xb, double yb) {
        return (Math.abs(xb - xa) < 0.000001) && (Math.abs(yb - ya) < 0.000001);
    }

    private static boolean isSameLocation(GeoPoint fromLocation, GeoPoint endLocation) {
        return isSameCoordinate(fromLocation.getLongitudeE6() / 1000000.0,
                fromLocation.getLatitudeE6() / 1000000.0,
                endLocation.getLongitudeE6() / 1000000.0,
                endLocation.getLatitudeE6() / 1000000.0);
    }

    private static GeoPoint toGeoPoint(double x, double y) {
        // GeoPoint is built latitude first: y and then x, each scaled by one million and truncated
        // toward zero.
        return new GeoPoint((int) (y * 1000000.0), (int) (x * 1000000.0));
    }

    /**
     * Event type 0 maps to hint 1, type 1 to hint 2, and any other type, including 12, to 0.
     */
    private static int mapEventDirection(int type, int speed) {

        switch (type) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    private static int distanceMeters(GeoPoint fromLocation, GeoPoint endLocation) {
        // distanceBetween puts the distance in metres into the result array; it is truncated.
        float[] results = new float[1];
        TransformUtil.distanceBetween(
                fromLocation.getLatitudeE6() / 1000000.0,
                fromLocation.getLongitudeE6() / 1000000.0,
                endLocation.getLatitudeE6() / 1000000.0,
                endLocation.getLongitudeE6() / 1000000.0, results);
        return (int) results[0];
    }

    /**
     * 根据路线事件对路线进行合并和切分，得到正确的线路结构
     *
     * @param points        原始路线的点集合
     * @param events        路线事件集合
     * @param newPoints     线路变化后点集合。调用方需先声明了内存空间，才能调用此方法。该参数是输出参数。
     * @param newSideHint   线路变化后，边线显示属性的集合。该参数是输出参数。
     * @param newIndexMapOf 经过线路合并后点的index变化集合。
     * @return true: success, false: 合并失败
     */
    public static boolean splitRouteByEvents(ArrayList<GeoPoint> points, List<OnRouteEvent> events,
                                             ArrayList<GeoPoint> newPoints, ArrayList<Integer> newSideHint, int[] newIndexMapOf) {
        // 参数校验
        if (points == null || points.size() < 2
                || newPoints == null || newSideHint == null || events == null
                || events.size() == 0) {
            return false;
        }
        // newIndexMapOf must hold at least points.size() entries. Old index 0 always maps to 0,
        // and other old indices are filled as their points are copied. Inserted points have no old
        // index.
        newPoints.add(points.get(0));
        newIndexMapOf[0] = 0;

        double lastX = points.get(0).getLongitudeE6() / 1000000.0;
        double lastY = points.get(0).getLatitudeE6() / 1000000.0;

        // lastCoorEnd is the last old index already emitted, and insertOffset counts the points
        // inserted so far. A copied old point j therefore lands at new index j + insertOffset.
        int lastCoorEnd = 0;

        int insertOffset = 0;
        // Example with six points and one qualifying event where coorStart is 2 and coorEnd is 4,
        // the start matches point 2 and the end differs from point 4. The gap copies points 1 and
        // 2 and adds triple (0,0,2). The event copies points 3 and 4 and adds (h,2,4). The end is
        // inserted at new index 5 with (h,4,5), and insertOffset becomes 1. The tail copies point
        // 5 to index 6 with (0,5,6).
        for (int i = 0; i < events.size(); i++) {
            OnRouteEvent event = events.get(i);
            if (event.shapeType != 1
                    || (event.eventType != 12
                    && event.eventType != 0 && event.eventType != 1)) {
                // 非线型的event和其它类型的event不处理
                continue;
            }

            int coorStart = event.coorStart;
            int coorEnd = event.coorEnd;

            // 两个事件区间之间的点处理
            if (coorStart > lastCoorEnd) {
                for (int j = lastCoorEnd + 1; j <= coorStart; j++) {
                    newPoints.add(points.get(j));
                    newIndexMapOf[j] = j + insertOffset;
                }
                // Each hint is appended as a triple of hint value, first new index and last new
                // index. Here the triple is a normal-colour range over the copied gap.
                newSideHint.add(0);// HINT_NAV_COLOR_NORMAL
                newSideHint.add(lastCoorEnd + insertOffset);
                newSideHint.add(coorStart + insertOffset);

                lastX = points.get(coorStart).getLongitudeE6() / 1000000.0;
                lastY = points.get(coorStart).getLatitudeE6() / 1000000.0;
                lastCoorEnd = coorStart;
            }

            // 处理事件首坐标
            if (!isSameCoordinate(lastX, lastY, event.x, event.y)) {
                newPoints.add(toGeoPoint(event.x, event.y));
                newSideHint.add(0);// HINT_NAV_COLOR_NORMAL
                newSideHint.add(lastCoorEnd + insertOffset);
                insertOffset += 1;
                newSideHint.add(lastCoorEnd + insertOffset);
            }

            // 初始化事件颜色属性
            if (coorEnd > coorStart) {
                int sideHint = mapEventDirection(event.eventType, event.speed);
                for (int j = coorStart + 1; j <= coorEnd; j++) {
                    newPoints.add(points.get(j));
                    newIndexMapOf[j] = j + insertOffset;
                }
                newSideHint.add(sideHint);
                newSideHint.add(coorStart + insertOffset);
                newSideHint.add(coorEnd + insertOffset);

                // 处理事件尾坐标
                if (!isSameCoordinate(points.get(coorEnd).getLongitudeE6() / 1000000.0,
                        points.get(coorEnd).getLatitudeE6() / 1000000.0, event.endX, event.endY)) {
                    newPoints.add(toGeoPoint(event.endX, event.endY));
                    newSideHint.add(sideHint);
                    newSideHint.add(coorEnd + insertOffset);
                    insertOffset += 1;
                    newSideHint.add(coorEnd + insertOffset);
                }
                lastX = event.endX;
                lastY = event.endY;
                lastCoorEnd = coorEnd;
            } else if (coorStart == coorEnd) {
                // 处理区间内点少于2个的事件
                LogUtil.log2File("calculateRoute", "coorEnd == coorStart");
                newPoints.add(toGeoPoint(event.endX, event.endY));
                newSideHint.add(mapEventDirection(event.eventType, event.speed));
                newSideHint.add(coorStart + insertOffset);
                newSideHint.add(coorStart + insertOffset + 1);
                insertOffset += 1;
                lastX = event.endX;
                lastY = event.endY;
                lastCoorEnd = coorEnd;
            }
        }

        // 处理最后一个事件的尾坐标到最终点
        if (points.size() - 1 > lastCoorEnd && newSideHint.size() > 0) {
            for (int i = lastCoorEnd + 1; i < points.size(); i++) {
                newPoints.add(points.get(i));
                newIndexMapOf[i] = i + insertOffset;
            }
            newSideHint.add(0);// HINT_NAV_COLOR_NORMAL
            newSideHint.add(lastCoorEnd + insertOffset);
            newSideHint.add(points.size() + insertOffset - 1);
        }
        return (newPoints.size() == 0 || newSideHint.size() == 0) ? false : true;
    }

    /**
     * Identical start and end never match, and a point equal to either end always matches.
     * Otherwise the test uses only the truncated distances from startPoint. When both exceed 1,
     * the point matches only if it is nearer than endPoint: 80 against 120 matches, 130 against
     * 120 does not. When either distance is 1 or less, the point matches.
     */
    private static boolean isPointOnPath(GeoPoint startPoint, GeoPoint endPoint, GeoPoint point) {
        if (startPoint == null || endPoint == null || point == null) {
            return false;
        }
        if (isSameLocation(startPoint, endPoint)) {
            return false;
        }
        if (isSameLocation(startPoint, point) || isSameLocation(endPoint, point)) {
            return true;
        }
        boolean isMatched = false;
        LogUtil.i("from:" + startPoint + ",end:" + endPoint + ",point:" + point);
        int distance_begin_point = distanceMeters(startPoint, point);
        int distance_end_point = distanceMeters(startPoint, endPoint);
        if (distance_begin_point > 1 && distance_end_point > 1) {
            if (distance_end_point > distance_begin_point) {
                isMatched = true;
            }
        } else {
            isMatched = true;
        }
        return isMatched;
    }

    /**
     * 根据新旧两条路点的匹配关系和偏航的点索引，计算新路线对应的偏航点索引
     *
     * @param searchFrom 偏航点的索引
     * @param to         偏航点的位置
     * @param fromList   旧的路点集合
     * @param toList     新的路点集合
     * @param indexMapOf 新路线集合和旧路线集合之间的索引对应关系数组
     * @return 返回在新路线上对应的偏航点的索引
     */
    public static int findMatchedIndex(int searchFrom, GeoPoint to, RouteOverlay fromList,
                                       RouteOverlay toList, int[] indexMapOf) {
        // Returns 0 if to or either overlay is null, and returns searchFrom unchanged when the map
        // is missing or searchFrom is outside it. Otherwise the result starts from the mapped
        // index.
        int result = 0;
        if (to == null || fromList == null || toList == null) {
            result = 0;
        } else if (indexMapOf == null || searchFrom < 0 || searchFrom >= indexMapOf.length) {
            result = searchFrom;
        } else if (searchFrom == fromList.getPoints().size() - 1) {
            // 偏航点是旧路线的最后一个点
            result = indexMapOf[searchFrom];
        } else {// 计算新的index，遇到第一个不在路径上的点即停止
            result = indexMapOf[searchFrom];
            // Only new points inserted between the images of searchFrom and searchFrom + 1 are
            // examined. result moves past each one that lies on the path from old point searchFrom
            // toward to, and stops at the first that does not. Example: with indexMapOf[3] = 3 and
            // indexMapOf[4] = 5, only new point 4 is checked, giving 4 if it passes and 3 if not.
            for (int k = indexMapOf[searchFrom] + 1; k < indexMapOf[searchFrom + 1]; k++) {
                GeoPoint fromStartPoint = (GeoPoint) fromList.getPoints().get(searchFrom);
                if (!isPointOnPath(fromStartPoint, to, (GeoPoint) toList.getPoints().get(k))) {
                    break;
                }
                result++;
            }
        }
        return result;
    }
}
