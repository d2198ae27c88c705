/*
 * Describes a fuzzy POI search (type, city, keyword, bounds, optional center and traffic flag) and
 * serialises it three ways: a JSONP query URL, a byte payload built through OlPoiSearchParam, and
 * a CSFuzzySearchReq. City, keyword and pageNum are inherited from AbstractPoiSearchParam.
 */
package com.tencent.map.service.poi;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.TencentMap;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.poiquery.CSFuzzySearchReq;
import com.tencent.map.ama.route.util.RouteUrlParams;
import com.tencent.map.ama.util.StringUtil;

public class FuzzySearchParam extends AbstractPoiSearchParam {
	
	public String type;
	public android.graphics.Rect bounds;
	public GeoPoint center;
	public boolean noJam = true;
	
	public FuzzySearchParam(String type, String city, String keyword, android.graphics.Rect bounds,
			GeoPoint center, boolean noJam) {
		this.type = type;
		this.city = city;
		this.keyword = keyword;
		this.center = center;
		this.bounds = bounds;
		this.noJam = noJam;
	}
	
	@Override
	public String getUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("http://transit.example/?");
		buffer.append("qt=poibus&fm=1");
		buffer.append("&type=" + type);
		// City is optional in the URL, and an empty or null city is left out. The keyword is
		// always appended.
		if (!StringUtil.isEmpty(city)) {
			buffer.append(RouteUrlParams.CITY + StringUtil.toUTF8(city));
		}
		// Any '*' left in the encoded keyword is removed.
		buffer.append(RouteUrlParams.KEYWORD + StringUtil.toUTF8(keyword).replaceAll("\\*", ""));
		if (center != null) {
			buffer.append(RouteUrlParams.LONGITUDE + center.getLongitudeE6());
			buffer.append(RouteUrlParams.LATITUDE + center.getLatitudeE6());
		}
		if (bounds != null) {
			buffer.append("&b=" + bounds.left + "," + bounds.top + "," + bounds.right + "," + bounds.bottom);
		}
		buffer.append("&rn=10");
		// The flag is inverted on the wire: noJam true gives &nj=0 and false gives &nj=1.
		buffer.append("&nj=" + (noJam ? 0 : 1));
		buffer.append("&output=jsonp&cb=QQMapLoader.cbhjs9ildv4");
		return buffer.toString();
	}
	
	@Override
	public byte[] toByteArray() {
		OlPoiSearchParam param = new OlPoiSearchParam();
		param.keyword = keyword;
		param.page = pageNum;
		param.pageSize = 10;
		// The payload always asks for 10 per page. Its rect takes top from bounds.bottom and
		// bottom from bounds.top, so bounds of left 0, top 100, right 50, bottom 200 become a rect
		// with top 200 and bottom 100.
		if (bounds != null) {
			param.rect = new Rect();
			param.rect.left = bounds.left;
			param.rect.top = bounds.bottom;
			param.rect.right = bounds.right;
			param.rect.bottom = bounds.top;
		}
		return param.toByteArray("UTF-8");
	}
	
	/**
	 * This needs non-null bounds. Like getUrl, it leaves the position out when there is no center
	 * (no location fix yet).
	 */
	public JceStruct buildRequest() {
		CSFuzzySearchReq req = new CSFuzzySearchReq();
		if (TencentMap.getMapDataVender() == 1) {
			req.maptype = 1;
		}
		req.strKeyword = keyword;
		req.tMapScopeLeftTop = new Point(bounds.left, bounds.top);
		req.tMapScopeRightButtom = new Point(bounds.right, bounds.bottom);
		if (center != null)
			req.tCurrentPos = new Point(center.getLongitudeE6(), center.getLatitudeE6());
		// city is copied as is, even when empty, whereas getUrl skips an empty city.
		req.strCity = city;
		return req;
	}
	
	@Override
	public String toString() {
		return getUrl();
	}
	
}
