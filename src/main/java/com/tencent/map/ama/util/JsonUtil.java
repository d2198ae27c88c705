package com.tencent.map.ama.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lenient JSON readers: a missing or mistyped field gives null (objects, arrays, strings) or 0
 * (numbers) instead of an exception.
 */
public class JsonUtil {

    public static String getString(JSONObject obj, String name) {
        if (obj == null || name == null || obj.isNull(name)) {
            return null;
        }
        return obj.optString(name, null);
    }

    public static int getInt(JSONObject obj, String name) {
        if (obj == null || name == null) {
            return 0;
        }
        return obj.optInt(name, 0);
    }

    public static double getDouble(JSONObject obj, String name) {
        if (obj == null || name == null) {
            return 0;
        }
        return obj.optDouble(name, 0);
    }

    public static JSONObject getJSONObject(JSONObject obj, String name) {
        if (obj == null || name == null) {
            return null;
        }
        return obj.optJSONObject(name);
    }

    public static JSONArray getJSONArray(JSONObject obj, String name) {
        if (obj == null || name == null) {
            return null;
        }
        return obj.optJSONArray(name);
    }

    public static Object getObject(JSONObject obj, String name) {
        if (obj == null || name == null || obj.isNull(name)) {
            return null;
        }
        return obj.opt(name);
    }

    /**
     * Strips what web answers put around a JSON object (a byte-order mark, a script callback
     * wrapper such as "cb({...});"), leaving the text from the first '{' to the last '}'.
     */
    public static String filterWebString(String s) {
        if (s == null) {
            return null;
        }
        int start = s.indexOf('{');
        int end = s.lastIndexOf('}');
        if (start < 0 || end < start) {
            return s.trim();
        }
        return s.substring(start, end + 1);
    }
}
