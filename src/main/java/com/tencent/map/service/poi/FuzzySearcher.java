/*
 * Sends a fuzzy POI search to the server synchronously and turns the reply into a PoiSearchResult.
 * searchFuzzy builds the request from the parameter, blocks until the reply arrives, and passes
 * the filled response to parseFuzzyResult. parseFuzzyResult picks POI conversion or city
 * conversion by the response's result type. A failed send, a null response and an empty list each
 * come out as a checked IOException or RouteException, thrown through rethrow without a throws
 * clause.
 */
package com.tencent.map.service.poi;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiCatalog;
import com.tencent.map.ama.poi.data.PoiPageInfo;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.protocol.poiquery.CityInfo;
import com.tencent.map.ama.protocol.poiquery.ResultCity;
import com.tencent.map.ama.protocol.poiquery.SCFuzzySearchRsp;
import com.tencent.map.service.RouteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FuzzySearcher {

	/**
	 * Created on the first getInstance call, with no locking.
	 */
	private static FuzzySearcher instance = null;

	public static FuzzySearcher getInstance() {
		if (instance == null) {
			instance = new FuzzySearcher();
		}
		return instance;
	}

	private FuzzySearcher() {
	}

	/**
	 * 模糊搜索
	 */
	public PoiSearchResult searchFuzzy(FuzzySearchParam param) {
		SCFuzzySearchRsp rsp = new SCFuzzySearchRsp();
		rsp.shErrNo = -1;
		// Only a return value of 0 goes on to parsing; any other value becomes an IOException.
		int ret = JceRequestManager.doSyncSendJce("CMD_POI_FUZZY_SEARCH_V02",
				3, param.buildRequest(), rsp, 3);
		if (ret == 0) {
			return parseFuzzyResult(param, rsp);
		} else {
			throw rethrow(new IOException("net error"));
		}
	}

	/**
	 * Result type 0 gives result type 0 with a list of Poi; any other result type gives type 3
	 * with a flat PoiPageInfo list built from the city list. For example, result type 2 with an
	 * empty city list throws RouteException even if POIs are present.
	 */
	public PoiSearchResult parseFuzzyResult(FuzzySearchParam param,
			SCFuzzySearchRsp rsp) {
		if (rsp == null) {
			// 无效的rsp
			throw rethrow(new IOException("empty data"));
		}
		// Rejects a POI-type response whose POI list is empty, and a city-type response whose
		// city list is empty.
		if (rsp.getCResultType() == 0
				? (rsp.vPoiList == null || rsp.vPoiList.size() == 0)
				: (rsp.getVCityList() == null || rsp.getVCityList().size() == 0)) {
			// 结果集为空
			throw rethrow(new RouteException("empty data"));
		}

		PoiSearchResult poiRs = new PoiSearchResult();
		if (rsp.getCResultType() == 0) {
			// poi列表
			poiRs.type = 0;
			poiRs.result = convertPois(rsp.getVPoiList());
		} else {
			poiRs.type = 3;
			poiRs.result = convertCities(rsp.getVCityList());
		}
		return poiRs;
	}

	/**
	 * Flattens the child cities of each CityInfo into one list, storing a city's code, name and
	 * count in pageIndex, pageToken and pageSize, with catalog pointing to a PoiCatalog built from
	 * the parent. Two parents, one with three children and one with none, give four entries.
	 */
	private static ArrayList convertCities(ArrayList list) {
		ArrayList<PoiPageInfo> pageList = new ArrayList<PoiPageInfo>();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			CityInfo aCity = (CityInfo) list.get(i);
			PoiCatalog parent = new PoiCatalog();
			parent.code = aCity.getCcode();
			parent.name = aCity.getCname();
			parent.level = aCity.getCnum();

			// getCities is used without a null check, so each CityInfo must carry a non-null list.
			ArrayList<ResultCity> cities = aCity.getCities();
			int citySize = cities.size();
			for (int j = 0; j < citySize; j++) {
				ResultCity aResultCity = cities.get(j);
				PoiPageInfo aChild = new PoiPageInfo();
				aChild.pageIndex = aResultCity.getCcode();
				aChild.pageToken = aResultCity.getCname();
				aChild.pageSize = aResultCity.getCnum();
				aChild.catalog = parent;
				pageList.add(aChild);
			}
			if (cities.size() <= 0) {
				// 没有下级城市时，把本身也作为候选添加到集合中。
				PoiPageInfo aChild = new PoiPageInfo();
				aChild.pageIndex = parent.code;
				aChild.pageToken = parent.name;
				aChild.pageSize = parent.level;
				aChild.catalog = parent;
				pageList.add(aChild);
			}
		}

		return pageList;
	}

	/**
	 * A null input gives null; otherwise each POI becomes a Poi with name, address, uid and a
	 * GeoPoint built latitude first, and each POI needs a non-null point.
	 */
	private static List convertPois(ArrayList list) {
		List list2 = null;
		if (list != null) {
			list2 = new ArrayList();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				POI poi = (POI) list.get(i);
				Poi poi3 = new Poi();
				poi3.name = poi.getSName();
				poi3.addr = poi.getSAddr();
				poi3.uid = poi.getSUid();
				int lat = poi.getTPoint().getLatitude();
				int lon = poi.getTPoint().getLongitude();
				poi3.point = new GeoPoint(lat, lon);
				list2.add(poi3);
			}
		}
		return list2;
	}

	// 不声明地抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original exception propagates unchanged.
		// The RuntimeException return type only lets callers write throw rethrow(...) so the
		// compiler treats that branch as ending.
		throw (T) thrown;
	}
}
