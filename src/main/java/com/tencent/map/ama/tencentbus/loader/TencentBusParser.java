/*
 * Turns server responses into lists for the bus screens. Each public method decodes the whole
 * stream as GBK text through readStream, parses it as a JSON object and walks one array under its
 * "detail" object. parserCity and parserBusLine bind each array entry to a data object with
 * JsonBinder. parserBusLoc builds plain coordinates and can also fill a station list the caller
 * passes in. A null stream or a JSON error yields null, which callers treat as a failed parse.
 */
package com.tencent.map.ama.tencentbus.loader;

import com.tencent.map.ama.street.parser.JsonBinder;
import com.tencent.map.ama.tencentbus.data.TencentBusCity;
import com.tencent.map.ama.tencentbus.data.TencentBusLine;
import com.tencent.map.ama.tencentbus.data.TencentBusStation;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.location.LocationObserver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentBusParser {
	/**
	 * Reads detail.comp_list. An IOException from readStream comes before any entry is added, so
	 * the empty list is returned rather than null.
	 */
	public static ArrayList parserCity(InputStream fs) {
		ArrayList cities = new ArrayList();
		
		try {
			String str = readStream(fs);
			if(str == null){
				cities = null;
			}else{
				JSONObject json = new JSONObject(str);
				
				JSONArray list = json.getJSONObject("detail").getJSONArray("comp_list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject jo = list.getJSONObject(i);
					TencentBusCity city = (TencentBusCity) JsonBinder.createFrom(jo, TencentBusCity.class);
					cities.add(city);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			cities = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cities;
	}
	/**
	 * Reads detail.shuttle_list, with the same null and IOException results as parserCity.
	 */
	public static ArrayList parserBusLine(InputStream fs){
		ArrayList lines = new ArrayList();
		
		try {
			String str = readStream(fs);
			if(str == null){
				lines = null;
			}else{
				JSONObject json = new JSONObject(str);
				
				JSONArray list = json.getJSONObject("detail").getJSONArray("shuttle_list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject jo = list.getJSONObject(i);
					TencentBusLine line = (TencentBusLine) JsonBinder.createFrom(jo, TencentBusLine.class);
					lines.add(line);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			lines = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}
	/**
	 * Each rtbus_list entry's "y" becomes latitude and its "x" becomes longitude. "stations" is
	 * read only when stations is non-null; on a JSON error null is returned, but stations already
	 * added stay in the caller's list.
	 */
	public static ArrayList parserBusLoc(InputStream fs,ArrayList stations){
		ArrayList locs = new ArrayList();
		
		try {
			String str = readStream(fs);
			if(str == null){
				locs = null;
			}else{			
				JSONObject json = new JSONObject(str);
				json = json.getJSONObject("detail");
				
				JSONArray list = json.getJSONArray("rtbus_list");
				for (int i = 0; i < list.length(); i++) {
					LocationObserver.LocationResult loc = new LocationObserver.LocationResult();
					double lat = list.getJSONObject(i).getDouble("y");
					double lon = list.getJSONObject(i).getDouble("x");
					loc.latitude = lat;
					loc.longitude = lon;
					locs.add(loc);
				}
				if(stations != null){
					list = json.getJSONArray("stations");
					for (int i = 0; i < list.length(); i++) {
						JSONObject jo = list.getJSONObject(i);
						TencentBusStation station = (TencentBusStation) JsonBinder.createFrom(jo, TencentBusStation.class);
						stations.add(station);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			locs = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return locs;
	}
	
	/**
	 * A null stream returns null, so callers can return null without parsing.
	 */
	private static String readStream(InputStream fs) throws IOException{
		String str;
		if(fs == null){
			str = null;
		}else{
			byte[] data = FileOperateUtil.readFull(fs);
			str = new String(data,"gbk");
		}
		return str;
	}
}
