package com.tencent.map.service.poi;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.poiquery.FullPOI;
import com.tencent.map.ama.protocol.poiquery.SCDotSearchRsp;
import com.tencent.map.ama.protocol.poiquery.XPInfo;
import com.tencent.map.service.PlanResult;
import com.tencent.map.service.RouteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DotSearch {

	private static DotSearch instance = null;

	public static DotSearch getInstance() {
		if (instance == null) {
			instance = new DotSearch();
		}
		return instance;
	}
	
	private DotSearch() {}

	/**
	 * Synchronous. A nonzero transport code becomes IOException, and checked exceptions are
	 * rethrown unchecked through sneakyThrow.
	 */
	public PlanResult searchDot(DotSearchParam param) {
		try {
			PlanResult dotSearchResult = null;
			SCDotSearchRsp rsp = new SCDotSearchRsp();
			rsp.shErrNo = -1;
			int errCode = JceRequestManager.doSyncSendJce("CMD_POI_DOT_SEARCH_V02", 3, param.buildRequest(), rsp, // query the information from server. The query results store in the rsp.
					3);
			if (0 == errCode) {
				dotSearchResult = parseDotResponse(param, rsp);
			} else {
				throw new IOException("net error");
			}
			return dotSearchResult;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * parse the query results reply by server
	 * 
	 * @param searchParam
	 *            - the parameter set by the user
	 * @param result
	 *            - the query results. The results are in jce format.
	 * @return - the query result. The results are in plan result format.
	 */
	public PlanResult parseDotResponse(DotSearchParam searchParam, SCDotSearchRsp result) {
		// A null reply throws IOException, and an empty or missing POI list throws RouteException.
		// Each entry must have a non-null TPOI and point.
		try {
			if (result == null) {
				throw new IOException("empty data");
			}
			if (result.vPoiList == null || result.vPoiList.size() == 0) {
				throw new RouteException("empty data");
			}
			List<Poi> pois = new ArrayList<Poi>();
			int size = result.vPoiList.size();
			for (int i = 0; i < size; i++) {
				FullPOI resultPOI = result.vPoiList.get(i);
				Poi poi = new Poi();
				poi.uid = resultPOI.getTPOI().getSUid();
				poi.name = resultPOI.getTPOI().getSName();
				poi.addr = resultPOI.getTPOI().getSAddr();
				// Here poiType comes from the server, whereas fillPoi always sets it to 0.
				poi.poiType = resultPOI.getShPOIType();
				poi.classes = resultPOI.getTPOI().getSClasses();
				int longE6 = resultPOI.getTPOI().getTPoint().getLatitude();
				int latE6 = resultPOI.getTPOI().getTPoint().getLongitude();
				// The first GeoPoint argument receives the server latitude and the second the
				// longitude.
				poi.point = new GeoPoint(longE6, latE6);
				
				XPInfo tXPInfo = resultPOI.getTXPInfo();
				poi.streetViewInfo = PoiSearcher.toStreetViewPoi(tXPInfo);
				
				pois.add(poi);
			}
			return new PlanResult(0, pois);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
