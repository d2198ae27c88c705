/*
 * Builds the offline city tree from the city.json asset. The file is read whole as UTF-8 text and
 * parsed as a JSON array, and each element is turned into a CityData by parseCity, which recurses
 * into nested cityList arrays. Absent keys fall back to empty strings, 0 or false. A malformed
 * file or a value of the wrong type raises JSONException.
 */
package com.tencent.map.ama.offlinedata.download;

import android.content.Context;

import com.tencent.map.ama.citydownload.data2.CityData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityJsonLoader {
    public static ArrayList loadCities(Context ctx) throws IOException, JSONException {
        ArrayList cities = new ArrayList();
        JSONArray jArr = new JSONArray(readAssetText(ctx, "city.json"));
        int count = jArr.length();
        for (int i = 0; i < count; i++) {
            cities.add(parseCity(jArr.getJSONObject(i)));
        }
        return cities;
    }

    /**
     * Reads in 50 KB chunks and decodes only once the whole file is buffered, so a multi-byte
     * character split across chunks still decodes correctly. The stream is closed even when
     * reading fails.
     */
    private static String readAssetText(Context ctx, String filename) throws IOException {
        InputStream is = ctx.getAssets().open(filename);
        try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] tmp = new byte[51200];
        int read;
        while ((read = is.read(tmp)) != -1) {
            out.write(tmp, 0, read);
        }
        return new String(out.toByteArray(), "UTF-8");
        } finally {
            is.close();
        }
    }

    private static CityData parseCity(JSONObject jCity) throws JSONException {
        int i;
        CityData city = new CityData(optInt(jCity, "id"), optString(jCity, "name"), optString(jCity, "pinyin"), optString(jCity, "shortPinyin"), optString(jCity, "area"), optInt(jCity, "roadid"));
        // A top-level entry is its own province; children overwrite these fields with their
        // parent's name and pinyin further down.
        city.provinceName = city.name;
        city.provincePinyin = city.pinyin;
        int centerX = optInt(jCity, "centerX");
        int centerY = optInt(jCity, "centerY");
        int scale = optInt(jCity, "scale");
        city.cityCenter = new CityData.CityCenter(centerX, centerY, scale);
        city.hasBusline = optBoolean(jCity, "hasBusline");
        // The bus and route lists are created only when their key is present.
        if (jCity.has("bus")) {
            city.mBusList = new ArrayList();
            JSONArray jBus = jCity.getJSONArray("bus");
            for (i = 0; i < jBus.length(); i++) {
                city.mBusList.add(jBus.getString(i));
            }
        }
        if (jCity.has("route")) {
            city.mRouteList = new ArrayList();
            JSONArray jRoute = jCity.getJSONArray("route");
            for (i = 0; i < jRoute.length(); i++) {
                city.mRouteList.add(jRoute.getString(i));
            }
        }
        if (jCity.has("cityList")) {
            JSONArray jChildren = jCity.getJSONArray("cityList");
            int childCount = jChildren.length();
            for (i = 0; i < childCount; i++) {
                CityData child = parseCity(jChildren.getJSONObject(i));
                child.provinceName = city.name;
                child.provincePinyin = city.pinyin;
                city.addChild(child);
            }
        }
        return city;
    }

    private static String optString(JSONObject json, String name) throws JSONException {
        return json.has(name) ? json.getString(name) : "";
    }

    /**
     * Unlike JSONObject's opt methods, these still throw when the key exists with a value that
     * cannot be converted.
     */
    private static int optInt(JSONObject json, String name) throws JSONException {
        return json.has(name) ? json.getInt(name) : 0;
    }

    private static boolean optBoolean(JSONObject json, String name) throws JSONException {
        return json.has(name) ? json.getBoolean(name) : false;
    }
}
