/*
 * Provides a front end over a native POI search library reached through one static handle.
 * initEngine closes any earlier handle and opens the library on the data/poi folder under a
 * storage root; it runs at construction and on reinit. Each query serializes its parameter with
 * toByteArray, passes the bytes to a native call, and decodes the returned bytes as UTF-8 Jce into
 * OlPoiSearchResult or OlPoi. The entries are then converted to Poi, Suggestion or BusLine
 * objects. Every method that calls the native side is synchronized on the single instance, so
 * those calls run one at a time.
 */
package com.tencent.map.service.poi;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusLinePage;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.poi.data.Suggestion;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.service.SearchParam;
import com.tencent.map.service.bus.BusLinesSearchParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PoiSearchEngine {

	/**
	 * Zero means no engine is open; initEngine destroys a nonzero handle before it opens a new
	 * one.
	 */
	private static long handle = 0;

	private static PoiSearchEngine instance = null;

	public static synchronized PoiSearchEngine getInstance() {
		if (instance == null) {
			instance = new PoiSearchEngine();
		}
		return instance;
	}

	private PoiSearchEngine() {
		initEngine();
	}

	public void reinit() {
		initEngine();
	}

	/**
	 * param must be an AbstractPoiSearchParam, because the result building casts it.
	 */
	public PoiSearchResult searchPois(SearchParam param) {
		OlPoiSearchResult result = queryPois(param);
		PoiSearchResult searchResult = null;
		if (result != null) {
			int size = (result.pois == null ? 0 : result.pois.size());
			// A lone result of type 100 is returned as result type 6 holding that one Poi instead
			// of a list.
			if (size == 1 && result.pois.get(0).type == 100) {
				Poi poi = convertPoi(result.pois.get(0));
				searchResult = new PoiSearchResult(
						(AbstractPoiSearchParam) param, 6, poi);
			} else {
				ArrayList list = new ArrayList(size);
				for (int i = 0; i < size; i++) {
					Poi poi = convertPoi(result.pois.get(i));
					// When the query has an origin, each Poi gets its distance to it as a
					// whole-number string, truncated by the int cast: 1234.9 becomes "1234".
					Poi from = ((AbstractPoiSearchParam) param).origin;
					if (from != null && from.point != null) {
						poi.dis = String.valueOf((int) TransformUtil
								.distanceBetweenPoints(poi.point, from.point));
					}
					list.add(poi);
				}
				int type = 0;
				// Any counted bus lines switch the type to 4, while the POI list is still
				// attached.
				if (result.linesTotal > 0) {
					type = 4;
				}
				PoiResult poiRs = null;
				if (list != null) {
					poiRs = new PoiResult();
					poiRs.total = result.total;
					poiRs.pois = list;
					// isShowMap is true only when toList is 0.
					poiRs.isShowMap = (result.toList == 0);
					poiRs.isLocal = true;
				}
				searchResult = new PoiSearchResult(
						(AbstractPoiSearchParam) param, type, poiRs);
			}
		}
		return searchResult;
	}

	/**
	 * Unlike searchPois, this returns null for an empty POI list, always uses type 0 and adds no
	 * distances.
	 */
	public PoiSearchResult searchPoiList(SearchParam param) {
		OlPoiSearchResult result = queryPois(param);
		PoiSearchResult searchResult = null;
		if (result != null && result.pois != null && result.pois.size() != 0) {
			int size = result.pois.size();
			ArrayList<Poi> list = new ArrayList<Poi>(size);
			for (int i = 0; i < size; i++) {
				list.add(convertPoi(result.pois.get(i)));
			}
			searchResult = new PoiSearchResult((AbstractPoiSearchParam) param,
					0, list);
		}
		return searchResult;
	}

	/**
	 * Returns null when queryPois gives null. It returns an empty list when the engine reports
	 * lines but no POIs.
	 */
	public List searchSuggestions(SearchParam param) {
		OlPoiSearchResult result = queryPois(param);
		List list = null;
		if (result != null) {
			int size = (result.pois == null ? 0 : result.pois.size());
			list = new ArrayList(size);
			for (int i = 0; i < size; i++) {
				OlPoi aOlPoi = result.pois.get(i);
				GeoPoint point = new GeoPoint(aOlPoi.point.latitude,
						aOlPoi.point.longtitude);
				short type = aOlPoi.type;
				String name = (aOlPoi.name == null ? null : aOlPoi.name.trim());
				String addr = (aOlPoi.addr == null ? null : aOlPoi.addr.trim());
				list.add(new Suggestion(type, name, addr, "", "", point,
						aOlPoi.navInfo));
			}
		}
		return list;
	}

	public synchronized BusLinePage searchLines(SearchParam param) {
		BusLinePage page = null;
		if (param != null) {
			byte[] searchParam = param.toByteArray();
			if (searchParam != null && searchParam.length != 0) {
				byte[] result = JNI.OlSearchLines(PoiSearchEngine.handle,
						searchParam);
				if (result != null) {
					OlPoiSearchResult olResult = new OlPoiSearchResult();
					JceInputStream jis = new JceInputStream(result);
					jis.setServerEncoding("UTF-8");
					olResult.readFrom(jis);
					int size = (olResult.lines == null ? 0
							: olResult.lines.size());
					ArrayList<BusLine> list = new ArrayList<BusLine>(size);
					for (int j = 0; j < size; j++) {
						OlPoi aOlPoi = olResult.lines.get(j);
						// Entries with empty names are skipped, so items can be shorter than
						// lines.
						if (!StringUtil.isEmpty(aOlPoi.name)) {
							BusLine aBusLine = new BusLine();
							aBusLine.city = aOlPoi.city;
							aBusLine.isLine = true;
							// Splits a name such as "5(North-South)" into name "5", detail
							// "North-South", startName "North" and endName "South". If ")" is
							// missing, the detail runs to the end of the name. Only the first two
							// hyphen-separated parts become endpoints.
							int start = aOlPoi.name.indexOf("(");
							if (start == -1) {
								aBusLine.name = aOlPoi.name;
							} else {
								aBusLine.name = aOlPoi.name.substring(0, start);
								int end = aOlPoi.name.lastIndexOf(")");
								if (end == -1) {
									end = aOlPoi.name.length();
								}
								if (start < end) {
									String detail = aOlPoi.name.substring(
											start + 1, end);
									String[] dir = detail.split("-");
									if (dir.length >= 2) {
										aBusLine.startName = dir[0];
										aBusLine.endName = dir[1];
									}
									aBusLine.detail = detail;
								}
							}
							list.add(aBusLine);
						}
					}
					page = new BusLinePage();
					// param must be a BusLinesSearchParam, or this cast throws ClassCastException.
					page.query = (BusLinesSearchParam) param;
					page.items = list;
					page.total = olResult.linesTotal;
				}
			}
		}
		return page;
	}

	private synchronized OlPoiSearchResult queryPois(SearchParam param) {
		OlPoiSearchResult olResult = null;
		if (param != null) {
			byte[] searchParam = param.toByteArray();
			if (searchParam != null && searchParam.length != 0) {
				byte[] result = JNI.OlPoiSearch(PoiSearchEngine.handle,
						searchParam);
				if (result != null) {
					olResult = new OlPoiSearchResult();
					JceInputStream jis = new JceInputStream(result);
					jis.setServerEncoding("UTF-8");
					olResult.readFrom(jis);
					// A result that counts neither POIs nor lines becomes null, so callers see no
					// result instead of an empty one.
					if (olResult.total <= 0 && olResult.linesTotal <= 0) {
						olResult = null;
					}
				}
			}
		}
		return olResult;
	}

	/**
	 * The bytes go straight to the native geocoder, for example from
	 * ReverseGeocodeParam.toByteArray. Null native output gives a null Poi.
	 */
	public synchronized Poi reverseGeocode(byte[] param) {
		byte[] result = JNI.OlGeoCoder(PoiSearchEngine.handle, param);
		Poi poi = null;
		if (result != null) {
			OlPoi aOlPoi = new OlPoi();
			JceInputStream jis = new JceInputStream(result);
			jis.setServerEncoding("UTF-8");
			aOlPoi.readFrom(jis);
			poi = convertPoi(aOlPoi);
		}
		return poi;
	}

	public synchronized String getCityName(GeoPoint geoPoint) {
		String cityName = null;
		if (geoPoint != null) {
			com.tencent.map.service.bus.GeoPoint nGeoPoint = new com.tencent.map.service.bus.GeoPoint(
					geoPoint.getLatitudeE6(), geoPoint.getLongitudeE6());
			// The native call writes a home-city flag into this one-byte buffer; getCityName does
			// not read it.
			byte[] result = new byte[1];
			cityName = JNI.getCityName(PoiSearchEngine.handle,
					nGeoPoint.toByteArray(), result);
		}
		return cityName;
	}

	public synchronized boolean isInCity(GeoPoint geoPoint) {
		// A null point counts as in the city. Otherwise the flag byte from the same native call
		// decides, with 1 meaning true.
		boolean result = true;
		if (geoPoint != null) {
			com.tencent.map.service.bus.GeoPoint nGeoPoint = new com.tencent.map.service.bus.GeoPoint(
					geoPoint.getLatitudeE6(), geoPoint.getLongitudeE6());
			byte[] isHomeCity = new byte[1];
			JNI.getCityName(PoiSearchEngine.handle, nGeoPoint.toByteArray(),
					isHomeCity);
			result = (isHomeCity[0] == 1);
		}
		return result;
	}

	private Poi convertPoi(OlPoi aOlPoi) {
		Poi poi2 = new Poi();
		poi2.name = (aOlPoi.name == null ? null : aOlPoi.name.trim());
		poi2.addr = (aOlPoi.addr == null ? null : aOlPoi.addr.trim());
		if (aOlPoi.phone != null) {
			// Only the text before the first '|' is kept and trimmed: "123 | 456" gives "123".
			int idx = aOlPoi.phone.indexOf('|');
			if (idx == -1) {
				poi2.phone = aOlPoi.phone.trim();
			} else {
				poi2.phone = aOlPoi.phone.substring(0, idx).trim();
			}
		}
		poi2.point = new GeoPoint(aOlPoi.point.latitude,
				aOlPoi.point.longtitude);
		poi2.poiType = aOlPoi.type;
		poi2.navInfo = aOlPoi.navInfo;
		poi2.isLocal = true;
		return poi2;
	}

	private synchronized void initEngine() {
		if (PoiSearchEngine.handle != 0L) {
			JNI.OlPoiDestroy(PoiSearchEngine.handle);
		}
		// The engine reads from data/poi under this storage root, and the path passed to the
		// native side ends with a slash.
		File sdRoot = QStorageManager.getInstance().getStorageRootDir(3);
		File dataDir = new File(sdRoot, "/SOSOMap/data/");
		File poiDataDir = new File(dataDir, "poi");
		PoiSearchEngine.handle = JNI.OlPoiInit(poiDataDir.getAbsolutePath()
				+ "/");
	}
}
