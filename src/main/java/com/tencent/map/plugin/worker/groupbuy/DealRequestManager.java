/*
 * Singleton that builds deal-search, region-by-city and sort-option requests, sends each with
 * JceRequestManager.doSyncSendJce under a command name, and returns the response object it fills.
 * All requests share one header whose version is set to 0 once, in the constructor. Each response
 * is created with iErrNo set to -1 before sending, so a caller sees -1 unless the send overwrites
 * it.
 */
package com.tencent.map.plugin.worker.groupbuy;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CSGetRegionByCityReq;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CSGetSortInfoReq;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CSSearchDealsReq;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.HeaderInfo;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCGetRegionByCityRsp;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCGetSortInfoRsp;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCSearchDealsRsp;

public class DealRequestManager {
	private static final DealRequestManager instance = new DealRequestManager();
	/**
	 * One header object is attached to every request built here rather than a new one per request.
	 */
	HeaderInfo header = new HeaderInfo();

	private DealRequestManager() {
		header.version = 0;
	}

	public synchronized static DealRequestManager getInstance() {
		return instance;
	}

	public SCSearchDealsRsp searchDeals(float latitude, float longitude,
			String city, String region, String category, int sortId, int page) {
		CSSearchDealsReq req = new CSSearchDealsReq();
		req.header = header;
		req.fLatitude = latitude;
		req.fLongitude = longitude;
		
		// 指定了商圈时半径为-1，否则按5000的半径查询
		if (region == null || region.length() == 0)
			req.radius = 5000;
		else
			req.radius = -1;
		req.sRegion = region;
		req.sCity = city;
		req.sCategory = category;
		req.iSort = sortId;
		req.iPage = page;
		// Pages hold ten deals each; the page number itself comes from the caller.
		req.iLimit = 10;

		SCSearchDealsRsp rsp = new SCSearchDealsRsp();
		// Preset so that a response the send leaves untouched still reads as an error rather than
		// as the default value.
		rsp.iErrNo = -1;
		JceRequestManager
				.doSyncSendJce("CMD_SEARCH_DEALS", 11,
						req, rsp);
		return rsp;
	}

	public SCGetRegionByCityRsp getRegionByCity(String city, float latitude,
			float longitude) {
		CSGetRegionByCityReq req = new CSGetRegionByCityReq();
		req.header = header;
		req.sCity = city;
		req.fLatitude = latitude;
		req.fLongitude = longitude;

		SCGetRegionByCityRsp rsp = new SCGetRegionByCityRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_GET_REGION_BY_CITY",
				11, req, rsp);
		return rsp;
	}

	public SCGetSortInfoRsp getSortInfo() {
		CSGetSortInfoReq req = new CSGetSortInfoReq();
		req.header = header;
		SCGetSortInfoRsp rsp = new SCGetSortInfoRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_GET_SORTINFOS",
				11, req, rsp);
		return rsp;
	}
}
