/*
 * Turns JSON strings held in PoiJsonResult entries into WorldPoi objects. toPoiList walks the
 * array and parses each non-null jsonString with parsePoi. It keeps only the parses that succeed,
 * so the returned list holds no nulls and may be shorter than the input.
 */
package com.tencent.map.ama.world.mapDisplay;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.service.poi.model.PoiJsonResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiJsonParser {

	public static List toPoiList(PoiJsonResult[] jsonResults) {
		ArrayList pois = new ArrayList();
		appendPois(jsonResults, pois);
		return pois;
	}
	
	public static WorldPoi parsePoi(String jsonStr) {
		JSONObject poiJson;
		WorldPoi wp = new WorldPoi();
		try {
			// Any exception in this block, from malformed JSON to a bad coordinate string, is
			// printed and makes the whole result null rather than a partly filled object.
			poiJson = new JSONObject(jsonStr);
			wp.uid = JsonUtil.getString(poiJson, "rawid");
			wp.name = JsonUtil.getString(poiJson, "name");
			wp.englishName = JsonUtil.getString(poiJson, "englishname");
			wp.classes = JsonUtil.getString(poiJson, "category");
			wp.addr = JsonUtil.getString(poiJson, "address");
			wp.phone = JsonUtil.getString(poiJson, "phone");
			wp.score = JsonUtil.getString(poiJson, "score");
			wp.price = JsonUtil.getString(poiJson, "price");
			wp.url = JsonUtil.getString(poiJson, "url");
			wp.secCategory = JsonUtil.getString(poiJson, "sec-category");
			wp.district = JsonUtil.getString(poiJson, "district");
			wp.country  = JsonUtil.getString(poiJson, "country");
			wp.city = JsonUtil.getString(poiJson, "city");
			wp.workTime = JsonUtil.getString(poiJson, "work-time");
			wp.ddRank = JsonUtil.getInt(poiJson, "DDrank");
			wp.pgc = JsonUtil.getString(poiJson, "PGC");
			wp.baike = JsonUtil.getString(poiJson, "baike");
			wp.baikeAbstract = JsonUtil.getString(poiJson, "baike-abstract");
			JSONArray pictureArray = (JsonUtil.getJSONArray(poiJson, "picture"));
			if (pictureArray != null){
				int l = pictureArray.length();
				for (int i = 0; i < l; i++){
					String tmpStr = pictureArray.getString(i);
					// Null or blank picture entries are dropped; tips are copied without that
					// filter.
					if (tmpStr == null || StringUtils.isBlank(tmpStr))
						continue;
					else
						wp.pictures.add(pictureArray.getString(i));
				}
			}
			JSONArray tipsArray = JsonUtil.getJSONArray(poiJson, "tips");
			if (tipsArray != null){
				int l = tipsArray.length();
				for (int i = 0; i < l; i++)
					wp.tips.add(tipsArray.getString(i));
			}
			
			String coordStr = JsonUtil.getString(poiJson, "coordinate");
			wp.point = new GeoPoint();
			// The coordinate is "latitude,longitude" in degrees, scaled by 1E6 and truncated; for
			// example "1.5,2.25" gives 1500000 and 2250000.
			String[] coordArr = coordStr.split(",");
			wp.point.setLatitudeE6 ((int) ((Float.parseFloat(coordArr[0])) * 1E6));
			wp.point.setLongitudeE6((int) ((Float.parseFloat(coordArr[1])) * 1E6));

		}
		catch(Exception e){
			e.printStackTrace();
			wp = null;
		}
		return wp;
	}
	
	
	private static void appendPois(PoiJsonResult[] jsonResults, List pois) {
		if (jsonResults == null || pois == null)
			return;
		// A null array or list leaves the list unchanged. Each element must itself be non-null,
		// because its jsonString is read directly.
		for (PoiJsonResult jsonResult : jsonResults) {
			if (jsonResult.jsonString != null) {
				WorldPoi poi = parsePoi(jsonResult.jsonString);
				if (poi != null)
					pois.add(poi);
			}
		}
	}

}
