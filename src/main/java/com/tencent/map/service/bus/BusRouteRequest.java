/*
 * Holds a bus route query (city, start, destination and condition) and renders it three ways: as a
 * JCE request packaged under CMD_ROUTE_BUS, as a BusRouteSearchParam byte array, or as a query URL
 * from toString. getUrl and toString apply the same check: each endpoint must exist and have
 * either a point or a name. toByteArray dereferences both endpoints without checking, so it relies
 * on getUrl having returned non-null first. Conditions 4 and 5 are sent as condition 0 plus a
 * nosub value of 1 or 2 in both the JCE and URL forms.
 */
package com.tencent.map.service.bus;

import com.tencent.map.TencentMap;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.routesearch.BusRouteReq;
import com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo;
import com.tencent.map.ama.route.util.BusUrlKeys;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.service.BaseRouteParam;

import java.util.Calendar;

public class BusRouteRequest extends BaseRouteParam {

    /**
     * Stores the arguments unchecked; they are validated only when getUrl or toString run.
     */
    public BusRouteRequest(String city, Poi startPoi, Poi destPoi, int condition) {
	this.city = city;
	this.startPoi = startPoi;
	this.destPoi = destPoi;
	this.condition = condition;
    }

    @Override
    public String getUrl() {
	// A null result means the request cannot be built: an endpoint is missing or has neither a
	// point nor a name.
	return (startPoi == null || destPoi == null || (startPoi.point == null && StringUtil
		.isEmpty(startPoi.name)) || (destPoi.point == null && StringUtil
		.isEmpty(destPoi.name))) ? null : ServiceProtocol.NAV_JCE_HOST;
    }

    @Override
    public byte[] toByteArray() {
	BusRouteReq busRouteReq = new BusRouteReq();
	busRouteReq.city = city;

	busRouteReq.start = new SimplePOIRequestInfo();
	// Sets a point only for an endpoint that has one, since getUrl also accepts an endpoint that
	// has only a name.
	if (startPoi.point != null) {
	    busRouteReq.start.point = new Point(startPoi.point.getLongitudeE6(),
		    startPoi.point.getLatitudeE6());
	}
	// The uid is sent even for a name-only endpoint that has no point.
	busRouteReq.start.uid = startPoi.uid;

	busRouteReq.dest = new SimplePOIRequestInfo();
	if (destPoi.point != null) {
	    busRouteReq.dest.point = new Point(destPoi.point.getLongitudeE6(),
		    destPoi.point.getLatitudeE6());
	}
	busRouteReq.dest.uid = destPoi.uid;

	busRouteReq.cond = condition;
	// Only 4 and 5 are remapped; any other value, such as 2, is sent as cond 2 with nosub left at
	// its default.
	if (condition == 4) {
	    busRouteReq.cond = 0;
	    busRouteReq.nosub = 1;
	} else if (condition == 5) {
	    busRouteReq.cond = 0;
	    busRouteReq.nosub = 2;
	}

	// maptype is set only for vendor 1 and otherwise keeps the BusRouteReq default.
	if (TencentMap.getMapDataVender() == 1) {
	    busRouteReq.maptype = 1;
	}
	busRouteReq.bNeedUrl = true;
	// Minutes since local midnight, so 14:35 gives 14*60+35 = 875.
	busRouteReq.ctime = currentMinuteOfDay();

	return JceRequestManager
		.encodePackage(20, "CMD_ROUTE_BUS", busRouteReq)
		.toByteArray("UTF-8");
    }

    /**
     * Uses the default time zone and locale of the device.
     */
    private int currentMinuteOfDay() {
	Calendar now = Calendar.getInstance();
	int hour = now.get(Calendar.HOUR_OF_DAY);
	int min = now.get(Calendar.MINUTE);
	return hour * 60 + min;
    }

    /**
     * Reads both points directly, so unlike getUrl it needs a point on each endpoint; a name alone
     * is not enough.
     */
    public byte[] toSearchParamBytes() {
	BusRouteSearchParam param = new BusRouteSearchParam();
	param.from = new GeoPoint();
	param.from.latitude = startPoi.point.getLatitudeE6();
	param.from.longtitude = startPoi.point.getLongitudeE6();
	param.to = new GeoPoint();
	param.to.latitude = destPoi.point.getLatitudeE6();
	param.to.longtitude = destPoi.point.getLongitudeE6();
	// The condition is passed as it is, without the 4/5 remapping used by the other two forms.
	param.feature = this.condition;
	param.city = city;
	return param.toByteArray();
    }

    /*
     * Builds the bus route query URL; returns null when the start or the
     * destination has neither a point nor a name.
     */
    @Override
    public String toString() {
	if (startPoi == null || destPoi == null
		|| (startPoi.point == null && StringUtil.isEmpty(startPoi.name))
		|| (destPoi.point == null && StringUtil.isEmpty(destPoi.name))) {
	    return null;
	}

	// The query is built in order: the optional city, then start, destination, an optional no-sub
	// flag and the route feature.
	String extra = "";
	if (!StringUtil.isEmpty(city)) {
	    extra = BusUrlKeys.CITY + StringUtil.toUTF8(city);
	}

	extra += BusUrlKeys.START;
	if (startPoi.point == null) {
	    // A name-only endpoint is written as "2$$$$$$" plus its UTF-8 name with asterisks removed.
	    // A point endpoint is written as "1$$uid$$lat,lon" in degrees, so latitude E6 39915000
	    // becomes 39.915.
	    extra += "" + 2 + "$$$$$$" + StringUtil.toUTF8(startPoi.name.replaceAll("\\*", ""));
	} else {
	    extra += "" + 1 + "$$" + startPoi.uid + "$$" + startPoi.point.getLatitudeE6()
		    / 1e6f + "," + startPoi.point.getLongitudeE6() / 1e6;
	}

	extra += BusUrlKeys.DEST;
	if (destPoi.point == null) {
	    extra += "" + 2 + "$$$$$$" + StringUtil.toUTF8(destPoi.name.replaceAll("\\*", ""));
	} else {
	    extra += "" + 1 + "$$" + destPoi.uid + "$$" + destPoi.point.getLatitudeE6() / 1e6f
		    + "," + destPoi.point.getLongitudeE6() / 1e6f;
	}

	// Mirrors toByteArray: condition 4 appends NO_SUB 1 and route 0, condition 5 appends NO_SUB 2
	// and route 0, and any other value goes straight into ROUTE.
	int feature = condition;
	if (condition == 4) {
	    extra += BusUrlKeys.NO_SUB + 1;
	    feature = 0;
	} else if (feature == 5) {
	    extra += BusUrlKeys.NO_SUB + 2;
	    feature = 0;
	}
	extra += BusUrlKeys.ROUTE + feature;
	return ServiceProtocol.SERVER_URL_PREFIX_BUS + extra;
    }
}
