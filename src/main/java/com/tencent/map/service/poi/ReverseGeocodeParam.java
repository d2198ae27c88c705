/*
 * Holds a point for reverse geocoding and renders it either as a service URL with longitude and
 * latitude in degrees or as a serialized OlPoi for the native geocoder. Both forms return null
 * when point is null.
 */
package com.tencent.map.service.poi;

import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.service.SearchParam;

public class ReverseGeocodeParam implements SearchParam {
	private GeoPoint point;
	
	public GeoPoint getPoint(){
		return point;
	}
	
	@Override
	public String getUrl() {
		String url = null;
		if (point == null)
			return null;
		// Dividing E6 integers by one million gives degrees, with longitude passed to the format
		// first.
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
		// This GeoPoint constructor takes latitude first, unlike the URL order.
		poi.point = new com.tencent.map.service.bus.GeoPoint(point.getLatitudeE6(),point.getLongitudeE6());

		return poi.toByteArray("UTF-8");
	}
	
	@Override
	public String toString(){
		return getUrl();
	}
}
