/*
 * Describes a keyword POI search within a map rectangle and city. It renders the search as a URL
 * query, as a serialized OlPoiSearchParam for the native engine, or as a CSQueryPOIReq for the
 * server. The private constructor stores the device's latest location as origin when it is usable.
 * The public constructors default to page 0, nearby true, no sort and city jump allowed.
 * isSameQuery adds a scope comparison to the inherited check.
 */
package com.tencent.map.service.poi;

import android.graphics.Point;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.protocol.poiquery.CSQueryPOIReq;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;

public class PoiQueryParam extends AbstractPoiSearchParam{
	/**
	 * Separate from the inherited city: it is set only through setCityName and read only by
	 * toByteArray.
	 */
	private String cityName;
	public boolean cityJump=true;
	public String assistParam=null;
	/**
	 * Must not be null for isSameQuery, getUrl, toByteArray or toJceRequest, which all dereference
	 * it.
	 */
	public android.graphics.Rect scope;
	public String searchWord;
	
	private PoiQueryParam(String word, String cityName, android.graphics.Rect scope,
			int pageNum, boolean expand, Sort sort, String searchWord,boolean jump) {
		this.keyword=word;
		this.city=cityName;
		this.scope=scope;
		this.pageNum=pageNum;
		this.sort=sort;
		this.nearby=expand;
		this.searchWord = searchWord;
		this.cityJump=jump;
		// 设置原点
		LocationObserver.LocationResult ret = LocationAPI.getInstance().getLatestLocation();
		// The location is used only when it is non-null, both coordinates are nonzero and status
		// is not 4. A latitude of 39.5 is stored as 39500000.
		if ((ret != null) && (ret.latitude != 0 && ret.longitude != 0)
				&& ret.status != 4) {				
			
			origin = new Poi();
			origin.point = new GeoPoint((int) (1E6*ret.latitude),
					(int) (1E6*ret.longitude));			
		}
	}

	public PoiQueryParam(String word, String cityName, android.graphics.Rect scope) {
		this(word, cityName, scope, 0, true, null, null,true);
	}
	
	/**
	 * Copies the query fields but reads the location again for origin; assistParam and cityName
	 * are not copied.
	 */
	public PoiQueryParam(PoiQueryParam param){
		this(param.keyword, param.city, param.scope, param.pageNum, param.nearby, param.sort, param.searchWord, param.cityJump);
	}
	
	@Override
	public boolean isSameQuery(AbstractPoiSearchParam param) {
		if(!(param instanceof PoiQueryParam)){
			return false;
		}
		// Scopes are compared with Rect.equals, that is, on all four edges.
		if(!scope.equals(((PoiQueryParam)param).scope)){
			return false;
		}
		return super.isSameQuery(param);
	}

	@Override
	public String getUrl() {
		// GeoPoint takes latitude first, so scope.top and scope.bottom serve as latitudes and left
		// and right as longitudes.
		Point leftTop = TransformUtil.geoPointToServerPoint(new GeoPoint(
				scope.top, scope.left));
		Point rightBottom = TransformUtil.geoPointToServerPoint(new GeoPoint(
				scope.bottom, scope.right));
		String params = "&c=" + StringUtil.toUTF8(city);
		// Asterisks are removed from the keyword after UTF-8 encoding.
		params += "&wd=" + StringUtil.toUTF8(keyword).replaceAll("\\*", "");
		params += "&b=" + leftTop.x + "," + leftTop.y + "," + rightBottom.x + ","
				+ rightBottom.y;
		params += "&rn=10";// 设置每页返回的最大条数
		params += "&pn=" + pageNum;
		if (origin != null && origin.point != null) {
			Point aPos = TransformUtil.geoPointToServerPoint(origin.point);
			params += "&cpos=" + aPos.x + "," + aPos.y;
		}
		if (sort != null) {
			params += "&ext=" + sort.stype;
		}
		params = params + "&nf=" + (nearby ? 1 : 0);
		// nj is the inverse of cityJump: 0 when jumping is allowed, 1 when it is not.
		params = params + "&nj=" + (cityJump ? 0 : 1);
		if (!StringUtil.isEmpty(searchWord)){
			params = params + "&owd=" + StringUtil.toUTF8(searchWord);
			params = params + "&nqc=1";
		}
		// Appended as is, so assistParam must bring its own leading & separator.
		if (assistParam != null)
			params += assistParam;
		params = ServiceProtocol.POI_SEARCH_URL + params;
		// Spaces are replaced with %20 across the whole URL, including the base.
		return params.replaceAll("\\ ", "%20");
	}

	@Override
	public byte[] toByteArray() {
		OlPoiSearchParam param = new OlPoiSearchParam();
		param.keyword = keyword;
		param.rect = new Rect();
		param.rect.left = scope.left;
		// The engine rect takes scope.bottom as its top and scope.top as its bottom.
		param.rect.top = scope.bottom;
		param.rect.right = scope.right;
		param.rect.bottom = scope.top;
		param.page = pageNum;
		param.pageSize = 10;
		param.setCityName(cityName);
		return param.toByteArray("UTF-8");
	}
	
	public void setCityName(String cityName){
		this.cityName = cityName;
	}


	public JceStruct toJceRequest() {
		CSQueryPOIReq poiReq=new CSQueryPOIReq();
		poiReq.strCity=city;
		poiReq.strWord=keyword;
		poiReq.shPageNum=(short)pageNum;
		poiReq.shResultNum=10;
		// Same inverted mapping as the URL: an allowed jump sends 0.
		poiReq.cCityJump=(byte)(cityJump?0:1);
		poiReq.cResultFold=(byte)(nearby?1:0);
		poiReq.tMapScopeLeftTop=new com.tencent.map.ama.protocol.common.Point(scope.left, scope.top);
		poiReq.tMapScopeRightButtom=new com.tencent.map.ama.protocol.common.Point(scope.right, scope.bottom);
		poiReq.shLineNum=0;
		if (!StringUtil.isEmpty(searchWord)){
			poiReq.cNotQC=4;
			poiReq.strSearchWord=searchWord;
		}
		if(sort!=null){
			poiReq.strExtraInfo = sort.stype;
		}
		if(origin!=null){
			// origin.point must be non-null whenever origin is set; the constructor sets both
			// together.
			poiReq.tCurPos=new com.tencent.map.ama.protocol.common.Point(origin.point.getLongitudeE6(),origin.point.getLatitudeE6());
		}
		if (!StringUtil.isEmpty(assistParam)){
		    // A leading & kept for URL appending is dropped here, so one assistParam value works
		    // for both forms.
		    if(assistParam.startsWith("&")){
		    	poiReq.strAssistParam = assistParam.substring(1); 
		    }else{
		    	poiReq.strAssistParam = assistParam;
		    }
		}
		return poiReq;
	}
	
	@Override
	public String toString(){
		return getUrl();
	}

}
