/*
 * Holds a keyword search around an origin POI within a radius and builds it as a circum-search
 * URL, an OlPoiSearchParam byte array or a CSNearbySearchReq. Both getUrl and toJceRequest replace
 * a radius of zero or less with 1000 and write that back into the radius field, which toString
 * undoes by saving and restoring it. isSameQuery compares tag and radius here and leaves the
 * remaining fields to the parent class. All three request builders fix the page size at 10.
 */
package com.tencent.map.service.poi;

import android.graphics.Point;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.protocol.poiquery.CSNearbySearchReq;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;

public class NearbySearchParam extends AbstractPoiSearchParam {
	
	public int radius;
	
	public String tag;
	
	public String extraParams = null;
	
	public String uwd;
	
	public boolean foldResults = false;
	
	public NearbySearchParam(String keyword,
							 String city,
							 Poi searchOrigin,
							 String tag,
							 int pageNumber,
							 boolean nearby) {
		super();
		this.keyword = keyword;
		this.city = city;
		this.origin = searchOrigin;		
		this.tag = tag;
		this.pageNum = pageNumber;
		this.nearby = nearby;
	}
	
	public NearbySearchParam(String keyword,
			 String city,
			 Poi searchOrigin,
			 String tag,
			 int pageNumber,
			 int radius,
			 Sort sort,
			 boolean nearby) {
		this(keyword, city, searchOrigin, tag, pageNumber, nearby);
		this.radius = radius;
		this.sort = sort;
	}
	
	@Override
	public boolean isSameQuery(AbstractPoiSearchParam searchParam) {
		if (!(searchParam instanceof NearbySearchParam)) {
			return false;
		}
		// Null-aware tag comparison: two null tags match, but a null tag and a non-null tag do
		// not.
		if (tag == null ? ((NearbySearchParam)searchParam).tag != null : !tag.equals(((NearbySearchParam)searchParam).tag)) {
			return false;
		}
		if (radius != ((NearbySearchParam)searchParam).radius) {
			return false;
		}
		return super.isSameQuery(searchParam);
	}
	
	@Override
	public String getUrl() {
		Point pt = TransformUtil.geoPointToServerPoint(origin.point);
		String url = "&c=" + StringUtil.toUTF8(city);		
		// Asterisks are stripped from the keyword after UTF-8 encoding.
		url += "&wd=" + StringUtil.toUTF8(keyword).replaceAll("\\*", "");
		url += "&px=" + pt.x;
		url += "&py=" + pt.y;
		url += "&rn=10";
		url += "&pn=" + pageNum;
		if (sort != null) {
			url += "&ext=" + sort.stype;
		}
		if (radius > 0) {
			url += "&r=" + radius;
		} else {
			url += "&r=" + (radius = 1000);
		}
		if (uwd != null) {
			url += "&uwd=" + StringUtil.toUTF8(uwd);
		}
		url += "&nf=" + (nearby ? 1 : 0);
		if (extraParams != null) {
			url += extraParams;
		}
		return ServiceProtocol.CIRCUM_SEARCH_URL + url;
	}
	
	@Override
	public byte[] toByteArray() {
		// With no origin or origin point there is nothing to centre the box on, so null is
		// returned.
		if (origin == null || origin.point == null) {
			return null;
		}
		int ptLatE6 = origin.point.getLatitudeE6();
		int ptLonE6 = origin.point.getLongitudeE6();
		// The box half-size is the radius times 10 in E6 units; with radius 500 and origin
		// latitude 39900000, top is 39895000 and bottom 39905000, so top holds the smaller
		// latitude.
		int latRange = (radius > 0 ? radius : 1000) * 10;
		OlPoiSearchParam param = new OlPoiSearchParam();
		param.keyword = this.keyword;			    	
	    param.rect = new Rect();
	    param.rect.left = ptLonE6 - latRange;
	    param.rect.top = ptLatE6 - latRange;
	    param.rect.right = ptLonE6 + latRange;
	    param.rect.bottom = ptLatE6 + latRange; 
	    param.page = this.pageNum;
	    param.pageSize = (short)10;
	    return param.toByteArray("UTF-8");
	}
	
	public JceStruct toJceRequest() {
		CSNearbySearchReq req = new CSNearbySearchReq();
		req.cSt = 0;
		req.strCity = this.city;	
		req.strWord = this.keyword;
		// Longitude goes first in the JCE Point.
		req.tPoint = new com.tencent.map.ama.protocol.common.Point(origin.point.getLongitudeE6(), origin.point.getLatitudeE6());
		req.shResultNum = 10;
		req.shPageNum = (short)pageNum;
		// Same 1000 default as getUrl, also stored back. Radii above 32767 are capped to fit the short field.
		if (radius > 0) {
			req.shRange = (short)Math.min(radius, Short.MAX_VALUE);
		} else {
			req.shRange = (short)(radius = 1000);
		}
		req.cResultFold = (byte)(nearby ? 1 : 0);
		if (this.sort != null) {
			req.strExt = this.sort.stype;
		}
		return req;
	}

	@Override
	public String toString() {
		if (origin == null || origin.point == null) {
			return super.toString();
		}
		// getUrl may overwrite a non-positive radius with 1000, so the value is restored to keep
		// toString free of side effects.
		int savedRadius = radius;
		String url = this.getUrl();
		radius = savedRadius;
		return url;
	}
	
}
