/*
 * Turns a JSON suggestion reply into a list of Suggestion objects, rejecting the reply unless
 * info.error is 0 and info.type is 5.
 */
package com.tencent.map.service.poi;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Suggestion;
import com.tencent.map.ama.util.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionParser {
	
	public static List parse(byte[] data, String encoding) throws IOException, JSONException {
		// Null or empty input fails with IOException before any decoding.
		if (data == null || data.length == 0) {
			throw new IOException("empty data");
		}
		String json = JsonUtil.filterWebString(new String(data, encoding));
		JSONObject jobj = new JSONObject(json);
		JSONObject jinfo = jobj.getJSONObject("info");
		if (JsonUtil.getInt(jinfo, "error") != 0 || JsonUtil.getInt(jinfo, "type") != 5) {
			throw new JSONException("");
		}
		
		ArrayList suggestions = new ArrayList();
		// org.json throws JSONException if detail is missing, so a reply without it fails rather
		// than yielding an empty list.
		JSONArray jarr = jobj.getJSONArray("detail");
		int n = jarr.length();
		for (int i = 0; i < n; i++) {
			JSONObject jp = jarr.getJSONObject(i);
			
			Suggestion s = new Suggestion();
			s.name = JsonUtil.getString(jp, "name");
			
			JSONObject jcity = JsonUtil.getJSONObject(jp, "city");
			if (jcity != null) {
				s.city = JsonUtil.getString(jcity, "cname");
			}
			
			// pointx is longitude and pointy is latitude, both scaled to E6 and truncated:
			// 116.3971289 gives 116397128.
			int lonE6 = (int)(JsonUtil.getDouble(jp, "pointx") * 1000000);
			int latE6 = (int)(JsonUtil.getDouble(jp, "pointy") * 1000000);
			s.point = new GeoPoint(latE6, lonE6);
			
			s.uid = JsonUtil.getString(jp, "uid");
			s.type = JsonUtil.getInt(jp, "type");
			// Type 4 entries take their address from place, all others from addr.
			if (s.type == 4) {
				s.address = JsonUtil.getString(jp, "place");
			} else {
				s.address = JsonUtil.getString(jp, "addr");
			}
			
			suggestions.add(s);
		}
		return suggestions;
	}
}
