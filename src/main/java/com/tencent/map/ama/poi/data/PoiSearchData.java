/*
 * Pairs one POI search request with its result. isNearby tells a nearby search apart from other
 * kinds by the request's runtime type.
 */
package com.tencent.map.ama.poi.data;

import com.tencent.map.service.poi.AbstractPoiSearchParam;
import com.tencent.map.service.poi.NearbySearchParam;

/**
 * 一次POI搜索, 包含查询参数与结果
 */
public class PoiSearchData {

	public AbstractPoiSearchParam request;
	public PoiResult result;
	
	public PoiSearchData(AbstractPoiSearchParam req, PoiResult r) {
		request = req;
		result = r;
	}
	
	public boolean isNearby() {
		return request != null && request instanceof NearbySearchParam;
	}
}
