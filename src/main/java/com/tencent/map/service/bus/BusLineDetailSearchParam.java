/*
 * Describes one bus line to fetch in detail and turns it into three request forms: a detail URL
 * carrying the line uid, a byte payload built through LineDetailSearchParam, and a
 * CSBusLineSearchReq that BusLineSearcher sends. Both getUrl and toRequest read lineInfo.uid, so
 * lineInfo must be set before either is called.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.TencentMap;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.protocol.poiquery.CSBusLineSearchReq;
import com.tencent.map.ama.route.util.RouteUrlParams;
import com.tencent.map.service.SearchParam;

public class BusLineDetailSearchParam implements SearchParam{
	public com.tencent.map.ama.bus.cache.BusLine lineInfo;
	public String city;
	
	public BusLineDetailSearchParam(String city, com.tencent.map.ama.bus.cache.BusLine lineInfo){
		this.lineInfo = lineInfo;
		this.city = city;
	}
	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder();
		url.append(ServiceProtocol.SERVER_URL_PREFIX_DETAIL);
		url.append(RouteUrlParams.PARAM_LINE_UID);
		url.append(lineInfo.uid);
		url.append(RouteUrlParams.PARAM_TYPE);
		url.append("3");
		return url.toString();
	}

	@Override
	public byte[] toByteArray() {
		short selectedLineIndex = -1;
		try{
			// The index stays -1 when uid is not a number, and a numeric uid past the short range
			// wraps, so 40000 becomes -25536.
			selectedLineIndex = (short) Integer.parseInt(lineInfo.uid);
		}catch(Exception e){
			
		}
		String uid = lineInfo.name + "(" + lineInfo.from + "-" + lineInfo.to + ")";
		byte[] data = null;
		// convert name fields
		try {
			// Round-trips the label through GBK; an encoding failure makes the method return null
			// instead of a payload.
			byte[] temp = uid.getBytes("GBK");
			uid = new String(temp, "GBK");
		} catch (Exception e) {
			return null;
		}
		LineDetailSearchParam lineDetailSearch = new LineDetailSearchParam(selectedLineIndex, uid, city, lineInfo.from,
				lineInfo.to);
		data = lineDetailSearch.toByteArray();
		return data;
	}
	
	public JceStruct toRequest(){
		CSBusLineSearchReq req = new CSBusLineSearchReq();		
		// maptype is set only when getMapDataVender returns 1; otherwise the request keeps its
		// default value.
		if(TencentMap.getMapDataVender() == 1){
			req.maptype = 1;
		}
		req.setStrBusLineUid(lineInfo.uid);
		return req;
	}
	
	@Override
	public String toString(){
		return getUrl();
	}

}
