/*
 * Holds a keyword, a city and a map rectangle for a dot search, and turns them into a query URL or
 * a CSDotSearchReq. Both builders need a non-empty keyword, a non-empty city and non-null bounds,
 * and return null otherwise. The city field only gates them, because the city actually sent is the
 * current city of the shared map.
 */
package com.tencent.map.service.poi;

import android.graphics.Point;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.TencentMap;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.protocol.poiquery.CSDotSearchReq;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.service.SearchParam;

public class DotSearchParam implements SearchParam {
	
	private String keyword;
	private String city;
	private android.graphics.Rect bounds;

	public DotSearchParam(String keyword, String city, android.graphics.Rect bounds) {
		this.keyword = keyword;
		this.city = city;
		this.bounds = bounds;
	}
	
	@Override
	public String getUrl() {
		String url = null;
		if (!StringUtil.isEmpty(keyword) && !StringUtil.isEmpty(city) &&
				bounds != null) {
			// The corners go through TransformUtil to server coordinates before being written as a
			// left-top x,y pair followed by a right-bottom x,y pair.
			Point lt = TransformUtil.geoPointToServerPoint(new GeoPoint(bounds.top, bounds.left));
			Point rb = TransformUtil.geoPointToServerPoint(new GeoPoint(bounds.bottom, bounds.right));
			url = ServiceProtocol.POIDOT_SVC + "&c=" + StringUtil.toGBK(MapActivity.tencentMap.getCurCity()) + "&wd=" + 
					StringUtil.toGBK(keyword) + "&b=" + lt.x + "," + lt.y + "," + 
					rb.x + "," + rb.y;
		}
		return url;
	}
	
	@Override
	public byte[] toByteArray() {
		return null;
	}
	
	public JceStruct buildRequest() {
		CSDotSearchReq req = null;
		if (!StringUtil.isEmpty(keyword) && !StringUtil.isEmpty(city) &&
				bounds != null) {
			req = new CSDotSearchReq();
			req.strKeyword = keyword;
			// Unlike getUrl, the request carries the raw bounds values with no coordinate
			// conversion.
			req.tMapScopeLeftTop = new com.tencent.map.ama.protocol.common.Point(bounds.left, bounds.top);
			req.tMapScopeRightButtom = new com.tencent.map.ama.protocol.common.Point(bounds.right, bounds.bottom);
			req.strCity = MapActivity.tencentMap.getCurCity();
			// maptype is set to 1 only for data vendor 1; for any other vendor it keeps the
			// struct's default.
			if (TencentMap.getMapDataVender() == 1) {
				req.maptype = 1;
			}
		}
		return req;
	}
	
	@Override
	public String toString() {
		return getUrl();
	}
	
}
