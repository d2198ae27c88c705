/*
 * Holds one point for a local POI search and renders it three ways: a reverse-lookup URL, a
 * serialized OlPoi for the native engine, or a CSLocalPOISearchReq for the server.
 */
package com.tencent.map.service.poi;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.poiquery.CSLocalPOISearchReq;
import com.tencent.map.service.SearchParam;

public class LocalSearchParam implements SearchParam {
	private GeoPoint point;
	public LocalSearchParam(GeoPoint pt){
		point = pt;
	}
	public GeoPoint getPoint(){
		return point;
	}
	@Override
	public String getUrl() {
		String url = null;
		if (point == null)
			return null;
		// E6 values are integer degrees times one million, so dividing gives degrees: 116397000
		// becomes 116.397. The format receives longitude before latitude.
		double dLon = point.getLongitudeE6()/1E6;
		double dLat = point.getLatitudeE6()/1E6;
		url = String.format(ServiceProtocol.REVERSE_SVC, dLon, dLat);
		return url;
	}
	@Override
	public byte[] toByteArray() {
		if(point == null)
			return null;

		OlPoi poi = new OlPoi();
		// This GeoPoint constructor takes latitude first.
		poi.point = new com.tencent.map.service.bus.GeoPoint(point.getLatitudeE6(),point.getLongitudeE6());

		return poi.toByteArray("UTF-8");
	}
	
	public JceStruct toJceRequest() {
		CSLocalPOISearchReq req = new CSLocalPOISearchReq();
		// The protocol Point takes longitude first. point must not be null here.
		req.tPoint=new Point(point.getLongitudeE6(), point.getLatitudeE6());
		req.shPois=0;
		req.shEnableXp=1;
		return req;
	}
	
	@Override
	public String toString(){
		return getUrl();
	}
}
