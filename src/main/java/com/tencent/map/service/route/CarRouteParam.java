/*
 * Describes one driving-route request and serialises it two ways. buildUrl turns the endpoints and
 * options into a query string behind either the multi-car or the recompute server prefix, while
 * toByteArray fills a CarRouteReq and wraps it as a CMD_ROUTE_CAR package. getUrl gates the binary
 * path by returning the host only when both endpoints carry a point, which toByteArray then reads
 * without further checks. The condition, highway, toll, adsorb, multi-car and angle rules are
 * applied in both forms, but nowRouteId and yawp travel only in the binary request.
 */
package com.tencent.map.service.route;

import android.graphics.Point;

import com.tencent.map.TencentMap;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.routesearch.CarRouteReq;
import com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo;
import com.tencent.map.ama.route.util.RouteUrlParams;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.service.BaseRouteParam;

/**
 * 驾车路线请求
 *
 */
public class CarRouteParam extends BaseRouteParam {
    public boolean noHighway;
    public boolean noToll;
    /**
     * Only values above zero are sent, together with the reason "ph"; zero or a negative value
     * leaves both out of the URL and the request.
     */
    public int adsorbLen;
    /**
     * The value -1 keeps the angle out of both the URL and the binary request; the angle is also
     * left out whenever multiCar is set.
     */
    public float angle;
    public String routeId;
    public String nowRouteId;
    public int yawp;

    /**
     * When true, the URL switches to the multi-car prefix without route id or angle, and the
     * binary request sets mt to 2 instead of route id, now route id, yawp and angle.
     */
    public boolean multiCar;

    /**
     * Stores every argument as given with no validation, so the endpoint checks happen later in
     * buildUrl and getUrl.
     */
    public CarRouteParam(Poi startPoi, Poi destPoi, int condition, boolean noHighway, boolean noToll, int adsorbLen,
            String city, float angle, String routeId, String nowRouteId, int yawp, boolean multiCar) {

        this.startPoi = startPoi;
        this.destPoi = destPoi;
        this.condition = condition;
        this.noHighway = noHighway;
        this.noToll = noToll;
        this.adsorbLen = adsorbLen;
        this.city = city;
        this.angle = angle;
        this.routeId = routeId;
        this.nowRouteId = nowRouteId;
        this.yawp = yawp;
        this.multiCar = multiCar;
    }

    /**
     * Returns null when either endpoint is missing or has neither a point nor a non-empty name;
     * otherwise it appends city, start, dest, routeVersion, cond, nohighway, notoll and adsorb in
     * that order, then the mode-specific tail and prefix.
     */
    public String buildUrl() {
        String result = null;
        if (startPoi != null && destPoi != null && (startPoi.point != null || !StringUtil.isEmpty(startPoi.name))
                && (destPoi.point != null || !StringUtil.isEmpty(destPoi.name))) {
            String url = "";
            if (!StringUtil.isEmpty(city)) {
                url = RouteUrlParams.PARAM_CITY + StringUtil.toUTF8(city);
            }

            // A nav point that passes the position check takes priority over the plain point; the
            // check takes latitude first while the conversion takes longitude first.
            if (startPoi.navInfo != null && startPoi.navInfo.navPoint != null
                    && TencentMap.isValidPosition(startPoi.navInfo.navPoint.latitude,
                            startPoi.navInfo.navPoint.longtitude)) {
                Point pt = TransformUtil.geoPointToServerPoint(startPoi.navInfo.navPoint.longtitude,
                        startPoi.navInfo.navPoint.latitude);
                // The start goes out as "1$$uid$$x,y" in server coordinates, followed by the
                // direction, region and link-cost values from navInfo.
                url = url + RouteUrlParams.PARAM_START + "1$$" + startPoi.uid + "$$" + pt.x + "," + pt.y;
                url = url + "&startDirIndex=" + startPoi.navInfo.dirIndex;
                url = url + "&startRegionNumber=" + startPoi.navInfo.regionNumber;
                url = url + "&startLinkCostRecordNumber =" + startPoi.navInfo.linkCostRecordNumber;
            } else {
                // For a name-only start, asterisks are stripped before UTF-8 encoding and the uid
                // and coordinate slots stay empty.
                if (startPoi.point == null) {
                    url = url + RouteUrlParams.PARAM_START + "2$$$$$$"
                            + StringUtil.toUTF8(startPoi.name.replaceAll("\\*", ""));
                } else {
                    Point pt = TransformUtil.geoPointToServerPoint(startPoi.point);
                    url = url + RouteUrlParams.PARAM_START + "1$$" + startPoi.uid + "$$" + pt.x + "," + pt.y;
                }
            }

            // The destination follows the same three-way choice as the start: a valid nav point
            // first, then the name when there is no point, otherwise the plain point.
            if (destPoi.navInfo != null && destPoi.navInfo.navPoint != null
                    && TencentMap.isValidPosition(destPoi.navInfo.navPoint.latitude,
                            destPoi.navInfo.navPoint.longtitude)) {
                Point pt = TransformUtil.geoPointToServerPoint(destPoi.navInfo.navPoint.longtitude,
                        destPoi.navInfo.navPoint.latitude);
                url = url + RouteUrlParams.PARAM_DEST + "1$$" + destPoi.uid + "$$" + pt.x + "," + pt.y;
                url = url + "&destDirIndex=" + destPoi.navInfo.dirIndex;
                url = url + "&destRegionNumber=" + destPoi.navInfo.regionNumber;
                url = url + "&destLinkCostRecordNumber =" + destPoi.navInfo.linkCostRecordNumber;

            } else {
                if (destPoi.point == null) {
                    url = url + RouteUrlParams.PARAM_DEST + "2$$$$$$"
                            + StringUtil.toUTF8(destPoi.name.replaceAll("\\*", ""));
                } else {
                    Point pt = TransformUtil.geoPointToServerPoint(destPoi.point);
                    url = url + RouteUrlParams.PARAM_DEST + "1$$" + destPoi.uid + "$$" + pt.x + "," + pt.y;
                }
            }
            // 起终点的routeVersion相等的时候才带上routeVersion
            if (startPoi.navInfo != null && destPoi.navInfo != null
                    && startPoi.navInfo.routeVersion == destPoi.navInfo.routeVersion) {
                url = url + "&routeVersion=" + startPoi.navInfo.routeVersion;
            }
            // Condition 3 becomes cond 0 plus traffic=1; for example, condition 3 appends
            // "0&traffic=1" while condition 1 appends just "1".
            if (this.condition == 3) {
                url = url + RouteUrlParams.PARAM_COND + "0&traffic=1";
            } else {
                url = url + RouteUrlParams.PARAM_COND + this.condition;
            }
            // Both flags are always written as 1 or 0, whereas the binary form assigns them only
            // when true.
            if (noHighway) {
                url = url + "&nohighway=1";
            } else {
                url = url + "&nohighway=0";
            }
            if (noToll) {
                url = url + "&notoll=1";
            } else {
                url = url + "&notoll=0";
            }
            if (adsorbLen > 0) {
                url = url + "&reason=ph" + "&adsorb_len=" + adsorbLen;
            }
            if (multiCar) {
                result = ServiceProtocol.SERVER_URL_PREFIX_MUL_CAR + url;
            } else {
                // The route id is concatenated as is, so a null id appears as the text "null".
                url = url + RouteUrlParams.PARAM_ROUTE_ID + this.routeId;
                if (this.angle != -1f) {
                    url = url + "&angle=" + this.angle;
                }
                result = ServiceProtocol.SERVER_URL_PREFIX_NAV_RECOMPUT + url;
            }

        }

        return result;
    }

    /**
     * Returns the JCE host only when both endpoints have points, which toByteArray needs;
     * name-only endpoints get null here even though buildUrl accepts them.
     */
    @Override
    public String getUrl() {
        return (startPoi != null && destPoi != null && startPoi.point != null && destPoi.point != null) ? ServiceProtocol.NAV_JCE_HOST
                : null;
    }

    /**
     * Coordinates are sent as E6 integers, longitude first, and uids are copied; the binary form
     * has no nav-info or name fallback.
     */
    @Override
    public byte[] toByteArray() {
        CarRouteReq req = new CarRouteReq();
        req.city = this.city;
        req.start = new SimplePOIRequestInfo();
        req.start.point = new com.tencent.map.ama.protocol.common.Point(startPoi.point.getLongitudeE6(),
                startPoi.point.getLatitudeE6());
        req.start.uid = startPoi.uid;
        req.dest = new SimplePOIRequestInfo();
        req.dest.point = new com.tencent.map.ama.protocol.common.Point(destPoi.point.getLongitudeE6(),
                destPoi.point.getLatitudeE6());
        req.dest.uid = destPoi.uid;

        // Uses the same condition mapping as buildUrl: 3 becomes cond 0 with traffic 1, and any
        // other value is copied.
        if (condition == 3) {
            req.cond = 0;
            req.traffic = 1;
        } else {
            req.cond = condition;
        }

        // These flags are assigned only when true; otherwise the fields keep whatever CarRouteReq
        // starts them with.
        if (noHighway) {
            req.nohighway = 1;
        }
        if (noToll) {
            req.notoll = 1;
        }
        if (adsorbLen > 0) {
            req.reason = "ph";
            req.adsorb_len = adsorbLen;
        }
        if (multiCar) {
            req.mt = 2;
        } else {
            req.routeid = this.routeId;
            req.now_routeid = this.nowRouteId;
            req.yawp = this.yawp;
            if (this.angle != -1f) {
                req.angle = String.valueOf(this.angle);
            }
        }
        // maptype is set to 1 only when TencentMap reports data vendor 1.
        if (TencentMap.getMapDataVender() == 1) {
            req.maptype = 1;
        }

        // bNeedUrl is always set, then encodePackage wraps the request under CMD_ROUTE_CAR and the
        // package is serialised as UTF-8.
        req.bNeedUrl = true;
        return JceRequestManager.encodePackage(20, "CMD_ROUTE_CAR", req).toByteArray("UTF-8");
    }

    /**
     * Returns the buildUrl text, which is null for requests with incomplete endpoints.
     */
    @Override
    public String toString() {
        return buildUrl();
    }
}
