/*
 * Describes an annotation search for a keyword at a map point and builds it in three forms: a
 * query URL, a serialized OlPoi and a CSAnnoSearchReq JCE struct. PoiSearchManager.searchAnno
 * sends the JCE form.
 */
package com.tencent.map.service.poi;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.TencentMap;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.poiquery.CSAnnoSearchReq;
import com.tencent.map.ama.util.StringUtil;

public class AnnoSearchParam implements com.tencent.map.service.SearchParam {
	private GeoPoint point;
	private String keyword;
	
	public AnnoSearchParam(GeoPoint point, String keyword) {
		this.point = point;
		this.keyword = keyword;
	}
	
	@Override
	public String getUrl() {
		// Latitude and longitude are E6 integers turned into degrees, e.g. 39908000 becomes
		// 39.908, and the keyword is GBK-encoded first.
		String url = String.format(ServiceProtocol.SERVER_URL_ANNO_SEARCH, StringUtil.toGBK(keyword),
				 (float)point.getLatitudeE6()/1E6f, (float)point.getLongitudeE6()/1E6f);
		url += "&click=mbase";
		return url;
	}
	
	@Override
	public byte[] toByteArray() {
		if (point == null || keyword == null) {
			return null;
		}
		OlPoi poi = new OlPoi();
		poi.point = new com.tencent.map.service.bus.GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
		poi.name = keyword;
		return poi.toByteArray("UTF-8");
	}
	
	public JceStruct toJceRequest() {
		CSAnnoSearchReq req = new CSAnnoSearchReq();
		req.strName = this.keyword;				
		// The JCE Point takes longitude first, the reverse of GeoPoint's order; maptype keeps its
		// default unless the data vendor is 1.
		req.tPoint = new Point(point.getLongitudeE6(), point.getLatitudeE6());
		if (TencentMap.getMapDataVender() == 1) {
			req.maptype = 1;
		}
		return req;
	}
	
	@Override
	public String toString() {
		return this.getUrl();
	}
	
	public String getKeyword() {
		return keyword;
	}
	
	public GeoPoint getPoint() {
		return point;
	}

}
