/*
 * Describes a walking-route request with three serialisations. toString builds a query string
 * under the walk URL prefix, toByteArray wraps a WalkRouteReq as a CMD_ROUTE_WALK package, and
 * toRawBytes encodes a leaner WalkRouteReq that RouteEngine hands to the native walk planner.
 * getUrl returns the JCE host when each endpoint has a point or a non-empty name.
 */
package com.tencent.map.service.walk;

import com.tencent.map.TencentMap;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo;
import com.tencent.map.ama.protocol.routesearch.WalkRouteReq;
import com.tencent.map.ama.route.util.RouteUrlParams;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.service.BaseRouteParam;

/**
 * 步行路线请求
 *
 */
public class WalkRouteParam extends BaseRouteParam {
    /**
     * Only city and endpoints are set; condition and the two current-range integers keep their
     * Java defaults.
     */
    public WalkRouteParam(String city, Poi start, Poi dest) {
        this.city = city;
        this.startPoi = start;
        this.destPoi = dest;
    }

    @Override
    public String getUrl() {
        return (startPoi != null && destPoi != null && (startPoi.point != null || !StringUtil.isEmpty(startPoi.name))
                && (destPoi.point != null || !StringUtil.isEmpty(destPoi.name))) ? ServiceProtocol.NAV_JCE_HOST : null;
    }

    /**
     * Reads both endpoint points directly, so each must be set here; the request also carries both
     * uids and sets bNeedUrl.
     */
    @Override
    public byte[] toByteArray() {
        WalkRouteReq req = new WalkRouteReq();
        req.city = this.city;
        req.start = new SimplePOIRequestInfo();
        req.start.point = new Point(startPoi.point.getLongitudeE6(), startPoi.point.getLatitudeE6());
        req.start.uid = startPoi.uid;
        req.dest = new SimplePOIRequestInfo();
        req.dest.point = new Point(destPoi.point.getLongitudeE6(), destPoi.point.getLatitudeE6());
        req.dest.uid = destPoi.uid;
        if (TencentMap.getMapDataVender() == 1) {
            req.maptype = 1;
        }
        req.bNeedUrl = true;
        return JceRequestManager.encodePackage(20, "CMD_ROUTE_WALK", req).toByteArray("UTF-8");
    }

    /**
     * Unlike toByteArray, this leaves out uids and bNeedUrl and returns the bare request bytes
     * without the package wrapper; only RouteEngine's native walk calls consume it.
     */
    public byte[] toRawBytes() {
        WalkRouteReq req = new WalkRouteReq();
        req.city = this.city;
        req.start = new SimplePOIRequestInfo();
        req.start.point = new Point(startPoi.point.getLongitudeE6(), startPoi.point.getLatitudeE6());
        req.dest = new SimplePOIRequestInfo();
        req.dest.point = new Point(destPoi.point.getLongitudeE6(), destPoi.point.getLatitudeE6());
        if (TencentMap.getMapDataVender() == 1) {
            req.maptype = 1;
        }
        return req.toByteArray("UTF-8");
    }

    /**
     * Returns null for incomplete endpoints. Otherwise a name-only endpoint becomes "2$$$$$$" plus
     * its asterisk-free UTF-8 name, and an endpoint with a point becomes "1$$uid$$x,y" in server
     * coordinates.
     */
    @Override
    public String toString() {
        String result = null;
        if (startPoi != null && destPoi != null && (startPoi.point != null || !StringUtil.isEmpty(startPoi.name))
                && (destPoi.point != null || !StringUtil.isEmpty(destPoi.name))) {
            String url = "";
            if (!StringUtil.isEmpty(city)) {
                url = RouteUrlParams.PARAM_CITY + StringUtil.toUTF8(city);
            }

            if (startPoi.point == null) {
                url = url + RouteUrlParams.PARAM_START + "2$$$$$$" + StringUtil.toUTF8(startPoi.name.replaceAll("\\*", ""));
            } else {
                android.graphics.Point pt = TransformUtil.geoPointToServerPoint(startPoi.point);
                url = url + RouteUrlParams.PARAM_START + "1$$" + startPoi.uid + "$$" + pt.x + "," + pt.y;
            }

            if (destPoi.point == null) {
                url = url + RouteUrlParams.PARAM_DEST + "2$$$$$$" + StringUtil.toUTF8(destPoi.name.replaceAll("\\*", ""));
            } else {
                android.graphics.Point pt = TransformUtil.geoPointToServerPoint(destPoi.point);
                url = url + RouteUrlParams.PARAM_DEST + "1$$" + destPoi.uid + "$$" + pt.x + "," + pt.y;
            }

            result = ServiceProtocol.SERVER_URL_PREFIX_WALK + url;
        }
        return result;
    }

}
