/*
 * Holds one country's names and continent, writes them to a flat JSON object under country_* keys,
 * and rebuilds a country from the same keys. Identity rests on pinyin alone.
 */
package com.tencent.map.ama.world.citymap;

import com.tencent.map.ama.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryInfo implements Serializable {

	public String name;

	public String pinyin;

	public String english;

	public String shortPinyin;

	public String continent;

	/**
	 * Two countries with the same pinyin are equal whatever their other fields hold, and hashCode
	 * agrees, so sets and maps treat them as one.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof CountryInfo)) {
			return false;
		}

		return this.pinyin.equals(((CountryInfo) o).pinyin);
	}

	@Override
	public int hashCode() {
		return pinyin.hashCode();
	}

	/**
	 * Returns an empty string if any put throws.
	 */
	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("country_name", name);
			json.put("country_pinyin", pinyin);
			json.put("country_english", english);
			json.put("country_shortpinyin", shortPinyin);
			json.put("country_continent", continent);
		} catch (JSONException e) {
			return "";
		}
		return json.toString();
	}

	/**
	 * On malformed JSON the exception is printed and the object is still returned with whatever
	 * fields were set before the failure, so callers never get null.
	 */
	public static CountryInfo fromJson(String jsonStr) {
		CountryInfo country = new CountryInfo();
		try {
			JSONObject json = new JSONObject(jsonStr);
			country.name = JsonUtil.getString(json, "country_name");
			country.pinyin = JsonUtil.getString(json, "country_pinyin");
			country.english = JsonUtil.getString(json, "country_english");
			country.shortPinyin = JsonUtil.getString(json, "country_shortpinyin");
			country.continent = JsonUtil.getString(json, "country_continent");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return country;
	}

}
