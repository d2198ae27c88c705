/*
 * Describes a suggestion lookup for a keyword in a city, optionally bounded by a rectangle whose
 * top and bottom are E6 latitudes and whose left and right are E6 longitudes. It builds a
 * suggestion URL, an OlPoiSearchParam byte array or a CSSuggestionReq, and each form has its own
 * required fields.
 */
package com.tencent.map.service.poi;

import android.graphics.Point;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.TencentMap;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.protocol.poiquery.CSSuggestionReq;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;

public class SuggestionSearchParamEX implements com.tencent.map.service.SearchParam {	
	private String city;
	private String keyword;
	private android.graphics.Rect rect;
	
	public SuggestionSearchParamEX(String city, String keyword, android.graphics.Rect boundary) {
		this.city = city;
		this.keyword = keyword;		
		this.rect = boundary;
	}
		
	@Override
	public String getUrl() {
		String url = null;
		// Without both city and keyword the URL stays null.
		if (city != null && keyword != null) {
			url = String.format(ServiceProtocol.SERVER_URL_SUGGESTION,
					StringUtil.toUTF8(city), StringUtil.toUTF8(keyword));
			if (rect != null) {
				// The corners are converted to server coordinates and sent as b=x1,y1,x2,y2,
				// top-left first.
				Point p1 = TransformUtil.geoPointToServerPoint(new GeoPoint(rect.top, rect.left));
				Point p2 = TransformUtil.geoPointToServerPoint(new GeoPoint(rect.bottom, rect.right));
				url += "&b=" + p1.x + "," + p1.y + "," + p2.x + "," + p2.y;	
			}
			url += "&s=2";
		}		
		return url;
	}
	
	@Override
	public byte[] toByteArray() {
		if (keyword == null) {
			return null;
		}
		OlPoiSearchParam param = new OlPoiSearchParam();
		param.keyword = this.keyword;
		// Suggestions ask for pages of 20 and set the suggestion flag; only the keyword is
		// required here.
		param.pageSize = (short)20;
		param.suggestion = (short)1;
		if (rect != null) {
			// top and bottom are swapped for the server's rectangle
			param.rect = new Rect();
			param.rect.left = this.rect.left;
			param.rect.top = this.rect.bottom;
			param.rect.right = this.rect.right;
			param.rect.bottom = this.rect.top;
		}
		return param.toByteArray("UTF-8");
	}
	
	public JceStruct packageRequest() {
		// An empty or null keyword or city yields null; the request's city comes from the map's
		// current city, not from the stored city field.
		if (StringUtil.isEmpty(this.keyword) || StringUtil.isEmpty(this.city)) {
			return null;
		}
		CSSuggestionReq req = new CSSuggestionReq();
		req.strKeyword = this.keyword;
		if (rect != null) {
			req.tMapScopeLeftTop = new com.tencent.map.ama.protocol.common.Point(this.rect.left,this.rect.top);
			req.tMapScopeRightButtom = new com.tencent.map.ama.protocol.common.Point(this.rect.right,this.rect.bottom);
		}
		req.strCity = MapActivity.tencentMap.getCurCity();
		if (TencentMap.getMapDataVender() == 1) {
			req.maptype = 1;
		}
		return req;
	}
	
	@Override
	public String toString() {
		return this.getUrl();
	}
}
