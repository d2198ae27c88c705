/*
 * Parses a street-view JSON response into a Poi. When the detail object has poi_info, that block
 * supplies the address and a name with a "near" suffix. Otherwise sv_info supplies a road or group
 * name and its admin field as the address. sv_info's id and coordinates always become the attached
 * street-view entry, or null if they cannot be read. Decoding and JSON errors, the checked charset
 * error included, are rethrown unchecked.
 */
package com.tencent.map.service.poi;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.StreetViewPoi;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.qrom.map.R;

import org.json.JSONObject;

public class StreetViewJsonParser {
    /**
     * These are the sv_info type values that select rd_name or group_name; any other type leaves
     * the name as the empty string.
     */
    private static int roadType = 1;
    private static int groupType = 3;

    public static Poi parsePoi(byte[] data, String charset) {
        try {
            String json = new String(data, charset);
            // A missing detail or sv_info object makes getJSONObject throw a JSONException, which
            // leaves through rethrow.
            JSONObject obj = new JSONObject(json).getJSONObject("detail");
            Poi poi = new Poi();
            String addr = "";
            String name = "";
            JSONObject svInfo = obj.getJSONObject("sv_info");
            if (obj.has("poi_info")) {//道路点没有poi_info
                JSONObject poiInfo = obj.getJSONObject("poi_info");
                addr = JsonUtil.getString(poiInfo, "addr");
                name = JsonUtil.getString(poiInfo, "name");
                // The near string resource is appended only to a non-empty name, so an empty name
                // stays empty.
                if (!StringUtil.isEmpty(name)) {
                    name += MapApplication.getContext().getString(R.string.near);
                }

            } else {
                int type = JsonUtil.getInt(svInfo, "type");
                if (type == roadType)
                    name = JsonUtil.getString(svInfo, "rd_name");
                else if (type == groupType)
                    name = JsonUtil.getString(svInfo, "group_name");
                addr = JsonUtil.getString(svInfo, "admin");
            }
            poi.addr = addr;
            poi.name = name;

            poi.streetViewInfo = parseStreetView(svInfo);
            return poi;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static StreetViewPoi parseStreetView(JSONObject svInfo) {
        try {
            // Returns null when svid is missing or null, or when reading the coordinates throws. x
            // and y are truncated to ints before serverPointToGeoPoint converts them.
            if (svInfo != null && !svInfo.isNull("svid")) {
                StreetViewPoi sv = new StreetViewPoi();
                sv.streetViewId = JsonUtil.getString(svInfo, "svid");
                int ax = (int) JsonUtil.getDouble(svInfo, "x");
                int ay = (int) JsonUtil.getDouble(svInfo, "y");
                sv.location = TransformUtil.serverPointToGeoPoint(ax, ay);
                return sv;
            }
        } catch (Exception e) {
        }

        return null;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // As in PoiSearcher, the unchecked cast lets checked exceptions such as
        // UnsupportedEncodingException leave parsePoi undeclared.
        throw (T) thrown;
    }
}
