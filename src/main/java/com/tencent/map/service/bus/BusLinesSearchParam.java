/*
 * Holds a bus-line search by name for one city and result page, and renders it as a search URL, as
 * a UTF-8 byte payload carrying the bounds through OlPoiSearchParam, or as a CSBusLinesSearchReq
 * that BusLinesSearcher sends. BusLinesSearcher also stores this param in the result page it
 * builds.
 */
package com.tencent.map.service.bus;

import android.graphics.Rect;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.TencentMap;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.protocol.poiquery.CSBusLinesSearchReq;
import com.tencent.map.ama.route.util.RouteUrlParams;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.service.SearchParam;
import com.tencent.map.service.poi.OlPoiSearchParam;

public class BusLinesSearchParam implements SearchParam{
	public String city;
	public String busLineName;
	public Rect bounds;
	public int page;
	
	public BusLinesSearchParam(String city, Rect bounds, String busLineName, int page){
		this.city = city;
		this.busLineName = busLineName;
		this.page = page;
		this.bounds = bounds;
	}
	
	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder();
		url.append(RouteUrlParams.PARAM_CITY);
		url.append(StringUtil.toUTF8(city));
		url.append(RouteUrlParams.PARAM_BUS_LINE_NAME);
		// Asterisks are removed before StringUtil.toUTF8, so a name of "K*1" goes out as "K1";
		// busLineName must not be null here.
		url.append(StringUtil.toUTF8(busLineName.replaceAll("\\*", "")));
		url.append(RouteUrlParams.PARAM_PAGE);
		url.append(page);
		return ServiceProtocol.SERVER_URL_PREFIX_BUS_LS + url;
	}

	@Override
	public byte[] toByteArray() {
		
		OlPoiSearchParam param = new OlPoiSearchParam();
		
		param.keyword = busLineName;
		param.rect = new com.tencent.map.service.poi.Rect();
		param.rect.left = bounds.left;
		// top and bottom are crossed on the copy: rect.top takes bounds.bottom and rect.bottom
		// takes bounds.top, while left and right pass straight through.
		param.rect.top = bounds.bottom;
		param.rect.right = bounds.right;
		param.rect.bottom = bounds.top;
		param.page = page;
		// Ten results per page, fixed whatever the caller wants.
		param.pageSize = 10;
		
		return param.toByteArray("UTF-8");
	}
	
	public JceStruct toRequest() {
		CSBusLinesSearchReq req = new CSBusLinesSearchReq();
		if(TencentMap.getMapDataVender() == 1){
			req.maptype = 1;
		}
		req.setStrCity(city);
		// Unlike getUrl, the name goes out with any asterisks intact, and the bounds are not sent.
		req.setStrBusLineName(busLineName);
		req.setIResultPage(page);
		return req;
	}

	public String toString(){
		return getUrl();
	}
}
