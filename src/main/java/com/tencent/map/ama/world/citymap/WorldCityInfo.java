/*
 * Describes one world city: its names, province, subway flag, owning country and map placement
 * (bounds, center, scale). toJson writes the city fields plus the country's fields, flattened into
 * one object under the same country_* keys as CountryInfo.toJson. fromJson reverses this and
 * creates a fresh CountryInfo. Placement and packageName are not written, so a round trip leaves
 * them unset. Equality and hashing use pinyin only.
 */
package com.tencent.map.ama.world.citymap;

import android.graphics.Rect;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WorldCityInfo {

	public String name;

	public String packageName;

	public String pinyin;

	public String shortPinyin;

	public String english;

	public String province;

	public CountryInfo country;

	public boolean hasSubway;
	public Rect bounds;
	public GeoPoint center;
	public int scale;

	/**
	 * country must be set before calling, because its fields are read directly.
	 */
	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("city_name", name);
			json.put("city_pinyin", pinyin);
			json.put("city_shortpinyin", shortPinyin);
			json.put("city_english", english);
			json.put("city_province", province);
			json.put("city_has_subway", hasSubway);

			json.put("country_name", country.name);
			json.put("country_pinyin", country.pinyin);
			json.put("country_english", country.english);
			json.put("country_shortpinyin", country.shortPinyin);
			json.put("country_continent", country.continent);

		} catch (JSONException e) {
			return "";
		}
		return json.toString();
	}

	public static WorldCityInfo fromJson(String jsonStr) {
		WorldCityInfo cityInfo = new WorldCityInfo();
		try {
			JSONObject json = new JSONObject(jsonStr);
			cityInfo.name = JsonUtil.getString(json, "city_name");
			cityInfo.pinyin = JsonUtil.getString(json, "city_pinyin");
			cityInfo.shortPinyin = JsonUtil.getString(json, "city_shortpinyin");
			cityInfo.english = JsonUtil.getString(json, "city_english");
			cityInfo.province = JsonUtil.getString(json, "city_province");
			// getBoolean throws when city_has_subway is absent. The catch below then leaves
			// country unset, because the country is attached only after all country keys have been
			// read.
			cityInfo.hasSubway = json.getBoolean("city_has_subway");
			CountryInfo country = new CountryInfo();
			country.name = JsonUtil.getString(json, "country_name");
			country.pinyin = JsonUtil.getString(json, "country_pinyin");
			country.english = JsonUtil.getString(json, "country_english");
			country.shortPinyin = JsonUtil.getString(json, "country_shortpinyin");
			country.continent = JsonUtil.getString(json, "country_continent");
			cityInfo.country = country;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cityInfo;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof WorldCityInfo)) {
			return false;
		}

		// Cities compare equal by pinyin alone, matching hashCode.
		return this.pinyin.equals(((WorldCityInfo) o).pinyin);
	}

	@Override
	public int hashCode() {
		return pinyin.hashCode();
	}
}
