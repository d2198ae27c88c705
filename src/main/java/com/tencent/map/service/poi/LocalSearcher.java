/*
 * Runs a synchronous local POI search for one point and reduces the reply to a single Poi wrapped
 * in a PlanResult with code 0. searchLocal sends the request built by
 * LocalSearchParam.toJceRequest and hands the response to parseLocalResult. A failed send or an
 * empty reply is thrown as a checked exception through rethrow.
 */
package com.tencent.map.service.poi;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.poiquery.LocalPOI;
import com.tencent.map.ama.protocol.poiquery.SCLocalPOISearchRsp;
import com.tencent.map.service.PlanResult;
import com.tencent.map.service.RouteException;

import java.io.IOException;

public class LocalSearcher {

	private static LocalSearcher instance = null;

	public static LocalSearcher getInstance() {
		if (instance == null) {
			instance = new LocalSearcher();
		}
		return instance;
	}

	private LocalSearcher() {

	}

	public PlanResult searchLocal(LocalSearchParam param) {
		PlanResult localRs = null;
		SCLocalPOISearchRsp rsp = new SCLocalPOISearchRsp();
		rsp.shErrNo = -1;
		// Only a return value of 0 leads to parsing; other values become an IOException.
		int ret = JceRequestManager.doSyncSendJce("CMD_POI_LOCAL_POI_SEARCH_V02",
				3, param.toJceRequest(), rsp, 3);
		if (ret == 0) {
			localRs = parseLocalResult(param, rsp);
		} else {
			throw rethrow(new IOException("net error"));
		}
		return localRs;
	}

	public PlanResult parseLocalResult(LocalSearchParam param,
			SCLocalPOISearchRsp rsp) {
		if (rsp == null) {
			throw rethrow(new IOException("empty data"));
		}
		if (rsp.getVResultsList() == null
				|| rsp.getVResultsList().size() == 0) {
			// 结果集为空
			throw rethrow(new RouteException("empty data"));
		}
		// Only the last entry of the results list is used.
		LocalPOI localPoi = rsp.getVResultsList().get(
				rsp.getVResultsList().size() - 1);
		Poi poi = new Poi();
		poi.addr = localPoi.getAddr();
		poi.name = localPoi.getName();
		// Street-view data is converted by the shared helper in PoiSearcher.
		poi.streetViewInfo = PoiSearcher.toStreetViewPoi(localPoi
				.getTXPInfo());
		// Coordinates come from the query point rather than from the reply, so the Poi sits
		// exactly where the search was asked.
		poi.point = param.getPoint();
		return new PlanResult(0, poi);
	}

	// 不声明地抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Unchecked, erased cast: the checked exception is thrown as is.
		throw (T) thrown;
	}
}
