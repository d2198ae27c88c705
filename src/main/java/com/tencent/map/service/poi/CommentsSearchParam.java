/*
 * Wraps one POI and derives a comments query URL or a CSGetCommentsReq from its uid. Both come
 * back null when the POI is null or its uid is empty, so toString can also return null.
 */
package com.tencent.map.service.poi;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.poiquery.CSGetCommentsReq;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.service.SearchParam;

public class CommentsSearchParam implements SearchParam {
	
	private Poi poi;
	
	public CommentsSearchParam(Poi poi) {
		this.poi = poi;
	}

	@Override
	public String getUrl() {
		String baseUrl = null;
		if (poi != null && !StringUtil.isEmpty(poi.uid)) {
			baseUrl = "http://poi-details.example/rich?type=json&fields=dt:comments&ids=" + poi.uid;
		}
		return baseUrl;
	}

	@Override
	public byte[] toByteArray() {
		return null;
	}

	public JceStruct buildRequest() {
		CSGetCommentsReq req = null;
		if (poi != null && !StringUtil.isEmpty(poi.uid)) {
			req = new CSGetCommentsReq();
			req.setStrIds(poi.uid);
		}
		return req;
	}
	
	@Override
	public String toString() {
		return getUrl();
	}
	
}
