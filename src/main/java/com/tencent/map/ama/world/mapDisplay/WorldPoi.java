/*
 * Extends Poi with extra descriptive fields, picture and tip lists, and a JSON form. toJsonString
 * and fromJsonString pair with PoiJsonParser, which does the field-by-field parsing. Two
 * constructors copy either a location or the basic fields of a plain Poi into a new object.
 */
package com.tencent.map.ama.world.mapDisplay;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldPoi extends Poi{

	/**
	 * poi的英文名称
	 */
	public String englishName ; 
	
	/**
	 * 所属城市
	 */
	public String city;
	
	/**
	 * 所属国家
	 */
	public String country;
	
	/**
	 * 所属区
	 */
	public String district;
	
	/**
	 * poi的子分类
	 */
	public String secCategory;
	
	/**
	 * poi的链接
	 */
	public String url;
	
	
	
	/**
	 * tips小贴士
	 */
	public List tips = new ArrayList();
	
	/**
	 * 内容评分
	 */
	public String score; 
	

	
	/**
	 * 价格
	 */
	public String price; 
	
	/**
	 * 是否已核实
	 */
	public boolean verified;
	
	/**
	 * 优先度
	 */
	public int ddRank;
	
	/**
	 * poi的PGC内容
	 */
	public String pgc;
	
	/**
	 * poi的百科链接
	 */
	public String baike;
	
	/**
	 * poi的百科摘要
	 */
	public String baikeAbstract;
	
	/**
	 * Written and read under the "work-time" JSON key.
	 */
	public String workTime;
	
	/**
	 * poi的额外信息
	 */
	public String extraInfo;
	
	public WorldPoi() {
		super();
	}
	
	public WorldPoi(GeoPoint geoP){
		super();
		if (geoP != null){
			// Only the coordinate values are copied into a new GeoPoint. A null geoP leaves point
			// as the Poi constructor set it.
			point = new GeoPoint();
			point.setLatitudeE6(geoP.getLatitudeE6());
			point.setLongitudeE6(geoP.getLongitudeE6());
		}
	}
	
	public WorldPoi(Poi poi){
		super();
		if (poi != null){
			uid = poi.uid;
			name = poi.name;
			addr = poi.addr;	
			phone = poi.phone;
			point = new GeoPoint();
			// When poi is non-null, poi.point must also be non-null, since its coordinates are
			// read directly. Only uid, name, addr, phone and the point are copied.
			point.setLatitudeE6(poi.point.getLatitudeE6());
			point.setLongitudeE6(poi.point.getLongitudeE6());
		}
	}

	/**
	 * parsePoi adds only non-blank picture strings here.
	 */
	public List pictures = new ArrayList();

	@Override
	public String toJsonString(){
		JSONObject resultJson = new JSONObject();
		String resultString = "";
		try{
			// Keys match those read by PoiJsonParser.parsePoi, except uid, which the parser reads
			// from "rawid"; fromJsonString reads it back from "uid".
			resultJson.put("uid", uid);
			resultJson.put("name", name);
			resultJson.put("englishname", englishName);
			resultJson.put("category", classes);
			resultJson.put("address", addr);
			resultJson.put("phone", phone);
			resultJson.put("score", score);
			resultJson.put("price", price);
			resultJson.put("work-time", workTime);
			resultJson.put("url", url);
			resultJson.put("district", district);
			resultJson.put("country", country);
			resultJson.put("city", city);
			resultJson.put("sec-category", secCategory);
			// point must be non-null; a NullPointerException here is not caught by the
			// JSONException handler. For example, 1500000 and 2250000 are written as "1.5,2.25".
			float latitude = point.getLatitudeE6() / (float)1E6;
			float longitude = point.getLongitudeE6() / (float)1E6;
			resultJson.put("coordinate", Float.toString(latitude) + "," + Float.toString(longitude));
			resultJson.put("DDrank", ddRank);
			resultJson.put("PGC", pgc);
			resultJson.put("baike", baike);
			resultJson.put("baike-abstract", baikeAbstract);
			
			int size = pictures.size();
			JSONArray pictureJsonArray = new JSONArray();
			for (int i = 0; i < size; i++){
				pictureJsonArray.put(pictures.get(i));
			}
			resultJson.put("picture", pictureJsonArray);
			
			size = tips.size();
			JSONArray tipsJsonArray = new JSONArray();
			for (int i = 0; i < size; i++){
				tipsJsonArray.put(tips.get(i));
			}
			resultJson.put("tips", tipsJsonArray);
			
			resultString = resultJson.toString();
		}catch(JSONException e) {
			return resultString;
		}
		return resultString;
	}
	
	public static WorldPoi fromJsonString(String jsonStr){
		// Returns null when the string cannot be parsed. The parser reads uid from "rawid", so a
		// string from toJsonString, which has only "uid", gets its uid from there.
		WorldPoi wp = PoiJsonParser.parsePoi(jsonStr);
		if (wp != null && wp.uid == null) {
			try {
				// If this second parse fails, the POI is still returned with uid left null.
				wp.uid = JsonUtil.getString(new JSONObject(jsonStr), "uid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return wp;
	}
}
