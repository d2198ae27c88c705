/*
 * Holds a city and a bus-stop POI and turns them into the three request forms the bus searchers
 * use: a detail URL, a serialized StopDetailSearchParam for the offline native search, and a
 * CSBusStopSearchReq for the online search. The fields are public and mutable, and
 * OfflineBusSearcher overwrites city with a pinyin name before it serializes.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.TencentMap;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.poiquery.CSBusStopSearchReq;
import com.tencent.map.ama.route.util.RouteUrlParams;
import com.tencent.map.service.SearchParam;

import java.io.UnsupportedEncodingException;

public class BusStopSearchParam
        implements SearchParam {
    public String city;
    public Poi poi;

    public BusStopSearchParam(String city, Poi poi) {
        this.city = city;
        this.poi = poi;
    }

    @Override
    public String getUrl() {
        // Without a POI there is no uid for the URL, so null is returned, and toString then
        // returns null as well.
        if (this.poi == null) {
            return null;
        }
        String url = ServiceProtocol.SERVER_URL_PREFIX_DETAIL + RouteUrlParams.KEY_UID + this.poi.uid + RouteUrlParams.KEY_POI_TYPE + this.poi.poiType;

        return url;
    }

    @Override
    public byte[] toByteArray() {
        StopDetailSearchParam param = new StopDetailSearchParam();
        try {
            // Requires poi, its name and its point to be set. Re-decoding the GBK bytes gives back
            // the same text only for characters GBK can encode. An UnsupportedEncodingException
            // makes the whole call return null instead of a partial buffer.
            param.name = new String(this.poi.name.getBytes("GBK"), "GBK");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        param.position = new GeoPoint(this.poi.point.getLatitudeE6(), this.poi.point.getLongitudeE6());
        param.city = this.city;
        param.type = this.poi.poiType;
        return param.toByteArray();
    }


    public JceStruct toBusStopRequest() {
        CSBusStopSearchReq req = new CSBusStopSearchReq();
        // maptype is set only when the vendor is 1; otherwise the request keeps its default value.
        if (TencentMap.getMapDataVender() == 1) {
            req.maptype = 1;
        }
        req.setUid(poi.uid);
        // The request carries the POI type as a decimal string, so type 2 is sent as "2".
        req.setTp(poi.poiType + "");
        return req;
    }

    @Override
    public String toString() {
        return getUrl();
    }
}
