/*
 * Parses server JSON responses, given as bytes in a caller-named charset and passed through
 * JsonUtil.filterWebString, into a bus line detail, a bus station detail or a page of line search
 * results. Each parser first checks the "info" object: the type must be 18, 19 or 16 respectively
 * and error must be 0, or a JSONException is thrown. Null or empty input is rejected with an
 * IOException before any decoding. parseStopDetail only decodes the bytes and delegates to
 * parseStopDetailJson, which can also take an already-parsed root. All methods are static and
 * share no state.
 */
package com.tencent.map.service.bus;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusLineDetail;
import com.tencent.map.ama.bus.cache.BusLinePage;
import com.tencent.map.ama.bus.cache.BusPoi;
import com.tencent.map.ama.bus.cache.BusStation;
import com.tencent.map.ama.bus.cache.StorableBusPoi;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.service.poi.PoiParser;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusResponseParser {
    /**
     * Builds the detail in three passes: stops from "stations", then shape points and bounds from
     * the "points" string, then a shape-point index for each stop. The third pass needs both lists
     * filled first.
     */
    public static BusLineDetail parseLineDetail(byte[] datas, String inputCharset) throws IOException, JSONException {
        if (datas == null || datas.length == 0) {
            throw new IOException("empty data");
        }
        int i;
        // An unknown charset name makes this constructor throw UnsupportedEncodingException, which
        // is an IOException.
        String line_json = new String(datas, inputCharset);
        line_json = JsonUtil.filterWebString(line_json);
        JSONObject root = new JSONObject(line_json);
        JSONObject json_info = root.getJSONObject("info");
        int type = json_info.getInt("type");
        int error = json_info.getInt("error");
        if (type != 18 || error != 0) {
            throw new JSONException("wrong data");
        }
        JSONObject json_detail = root.getJSONObject("detail");
        JSONObject json_poi = json_detail.getJSONObject("poi");

        BusLineDetail detail = new BusLineDetail();
        detail.uid = JsonUtil.getString(json_poi, "uid");
        detail.name = JsonUtil.getString(json_poi, "name");
        detail.from = JsonUtil.getString(json_poi, "from");
        detail.to = JsonUtil.getString(json_poi, "to");
        // Joins the two terminal names, so from "A" and to "B" give the direction "A-B".
        detail.direction = detail.from + "-" + detail.to;
        detail.startTime = JsonUtil.getString(json_poi, "stime");
        detail.endTime = JsonUtil.getString(json_poi, "etime");

        detail.startName = JsonUtil.getString(json_poi, "dist");
        detail.endName = JsonUtil.getString(json_poi, "price");
        detail.lineTypeName = JsonUtil.getString(json_poi, "reverse");

        JSONArray ja_stations = json_poi.getJSONArray("stations");
        JSONObject json_station;
        BusPoi bus_poi;
        // Each station needs uid, name, poitype, pointx and pointy, read with strict getters, so
        // one incomplete station makes the whole parse throw.
        for (i = 0; i < ja_stations.length(); ++i) {
            json_station = ja_stations.getJSONObject(i);
            bus_poi = new BusPoi();
            bus_poi.uid = json_station.getString("uid");
            bus_poi.name = json_station.getString("name");
            bus_poi.poiType = json_station.getInt("poitype");

            // The coordinates come as strings that may carry a fraction; they are parsed as floats
            // and truncated toward zero, so "1234.9" becomes 1234 before the server-to-GeoPoint
            // conversion.
            GeoPoint geo = TransformUtil.serverPointToGeoPoint((int) Float.parseFloat(json_station
                    .getString("pointx")), (int)Float.parseFloat(json_station
                    .getString("pointy")));
            bus_poi.point = geo;
            bus_poi.streetViewInfo = PoiParser.parseStreetViewInfo(json_station);
            detail.stops.add(bus_poi);
        }
        // "points" is a semicolon-separated list of "x,y" pairs, so "100,200;150,250" yields two
        // shape points. A pair without a comma throws ArrayIndexOutOfBoundsException, and an empty
        // string throws NumberFormatException rather than JSONException.
        String[] point_strs = json_poi.getString("points").split(";");
        String[] segment;
        int ix, iy;
        GeoPoint poi;
        for (String point_str : point_strs) {
            segment = point_str.split(",");
            poi = TransformUtil.serverPointToGeoPoint((int)Float.parseFloat(segment[0]), (int)Float.parseFloat(segment[1]));
            ix = poi.getLongitudeE6();
            iy = poi.getLatitudeE6();
            detail.shapePoints.add(poi);
            // Every shape point widens the bounds: left and right track the smallest and largest
            // longitude E6, bottom and top the smallest and largest latitude E6.
            if (ix < detail.bounds.left) {
                detail.bounds.left = ix;
            }
            if (ix > detail.bounds.right) {
                detail.bounds.right = ix;
            }
            if (iy < detail.bounds.bottom) {
                detail.bounds.bottom = iy;
            }
            if (iy > detail.bounds.top) {
                detail.bounds.top = iy;
            }
        }
        int size = detail.stops.size();
        BusPoi stationPoi;
        int startIndex = 0;
        // Each station is matched to its nearest point on the line, searching onward from the previous match
        for (i = 0; i < size; ++i) {
            stationPoi = (BusPoi) detail.stops.get(i);
            stationPoi.index =
                    RouteDisplayUtil.nearestPointIndex(detail.shapePoints, startIndex, stationPoi.point);
            startIndex = stationPoi.index;
        }
        return detail;
    }

    /**
     * Only decodes and filters the bytes; all validation happens in parseStopDetailJson.
     */
    public static BusStation parseStopDetail(byte[] datas, String inputCharset) throws IOException,
            JSONException {
        if (datas == null || datas.length == 0) {
            throw new IOException("empty data");
        }
        String json = new String(datas, inputCharset);
        json = JsonUtil.filterWebString(json);
        JSONObject root = new JSONObject(json);
        return parseStopDetailJson(root);
    }

    /**
     * Accepts a root already parsed elsewhere and requires info.type 19 with error 0. Station
     * identity comes from detail.poi, while exits and street view are read from detail itself. The
     * "lines" and "exits" arrays are optional and skipped when absent.
     */
    public static BusStation parseStopDetailJson(JSONObject root) throws JSONException {
        JSONObject json_info = root.getJSONObject("info");
        int type = json_info.getInt("type");
        int error = json_info.getInt("error");
        if (type != 19 || error != 0) {
            throw new JSONException("wrong data");
        }
        JSONObject json_detail = root.getJSONObject("detail");
        JSONObject json_poi = json_detail.getJSONObject("poi");
        BusStation busStation = new BusStation();
        busStation.uid = JsonUtil.getString(json_poi, "uid");
        busStation.name = JsonUtil.getString(json_poi, "name");
        // poitype is read with the lenient JsonUtil getter here, whereas line detail stations use
        // the strict JSONObject.getInt.
        busStation.poiType = JsonUtil.getInt(json_poi, "poitype");

        BusLine busLine;
        JSONArray json_lines = JsonUtil.getJSONArray(json_poi, "lines");
        if (json_lines != null) {
            JSONObject json_line;
            // Every field of a line is required, so one incomplete line aborts the whole station
            // parse.
            for (int index = 0; index < json_lines.length(); index++) {
                json_line = json_lines.getJSONObject(index);
                busLine = new BusLine();
                busLine.uid = json_line.getString("uid");
                busLine.name = json_line.getString("name");
                busLine.from = json_line.getString("from");
                busLine.to = json_line.getString("to");
                busLine.startTime = json_line.getString("satime");
                busLine.endTime = json_line.getString("eatime");
                busStation.lines.add(busLine);
            }
        }

        // When "exits" is absent, busStation.exits is not assigned here at all.
        JSONArray exits = JsonUtil.getJSONArray(json_detail, "exits");
        if (exits != null) {
            int entryCount = exits.length();
            busStation.exits = new ArrayList<StorableBusPoi>(entryCount);
            JSONObject entry;
            StorableBusPoi poi;
            for (int i = 0; i < entryCount; i++) {
                entry = exits.getJSONObject(i);
                poi = new StorableBusPoi();
                // Each exit is filled as a POI first; its optional landmarks and nearby lines are
                // then attached as items and routes.
                PoiParser.parse(poi, entry, true);

                JSONArray landmarks = JsonUtil.getJSONArray(entry, "landmarks");
                if (landmarks != null) {
                    int landmarkCount = landmarks.length();
                    poi.items = new ArrayList<Poi>(landmarkCount);
                    Poi landmark;
                    for (int j = 0; j < landmarkCount; j++) {
                        landmark = new Poi();
                        PoiParser.parse(landmark, landmarks.getJSONObject(j), true);
                        poi.items.add(landmark);
                    }
                }
                JSONArray nbLines = JsonUtil.getJSONArray(entry, "nb_lines");
                if (nbLines != null) {
                    int nbLineCount = nbLines.length();
                    JSONObject jsonLine;
                    poi.routes = new ArrayList<BusLine>(nbLineCount);
                    for (int j = 0; j < nbLineCount; j++) {
                        jsonLine = nbLines.getJSONObject(j);
                        busLine = new BusLine();
                        // Nearby lines carry only uid and name, unlike station lines, which also
                        // get terminals and times.
                        busLine.uid = jsonLine.getString("uid");
                        busLine.name = jsonLine.getString("name");
                        poi.routes.add(busLine);
                    }
                }
                busStation.exits.add(poi);
            }
        }
        busStation.streetViewInfo = PoiParser.parseStreetViewInfo(json_detail);
        return busStation;
    }

    /**
     * Reads one page of line search hits. A missing detail or pois array is reported with its own
     * message instead of the generic "wrong data".
     */
    public static BusLinePage parseLineSearchResult(byte[] datas, String inputCharset) throws IOException, JSONException {
        if (datas == null || datas.length == 0) {
            throw new IOException("empty data");
        }
        String json = new String(datas, inputCharset);
        json = JsonUtil.filterWebString(json);

        JSONObject root = new JSONObject(json);

        JSONObject json_info = root.getJSONObject("info");
        int type = json_info.getInt("type");
        int error = json_info.getInt("error");
        if (type != 16 || error != 0) {
            throw new JSONException("wrong data");
        }
        JSONObject json_detail = JsonUtil.getJSONObject(root, "detail");
        if (json_detail == null) {
            throw new JSONException("There is no detail.");
        }

        JSONArray linesArray = JsonUtil.getJSONArray(json_detail, "pois");
        if (linesArray == null) {
            throw new JSONException("There is no line list.");
        }

        BusLinePage result = new BusLinePage();
        // total comes from info and counts all matches, so it can be larger than the number of
        // items on this page.
        result.total = json_info.getInt("total");
        JSONObject lineItem;
        int lineCount = linesArray.length();
        result.items = new ArrayList<BusLine>(lineCount);
        BusLine line;
        for (int i = 0; i < lineCount; i++) {
            lineItem = linesArray.getJSONObject(i);
            line = new BusLine();
            // The name has the form "line(direction)"
            String fullname = lineItem.getString("name");
            // "12(North Station)" gives name "12" and direction "North Station"; the last
            // character is assumed to be ')'. A name without '(' gives index -1, and substring
            // then throws StringIndexOutOfBoundsException.
            int _index = fullname.indexOf('(');
            line.name = fullname.substring(0, _index);
            line.direction = fullname.substring(_index + 1, fullname.length() - 1);
            line.uid = lineItem.getString("uid");
            // CO is optional and read with the lenient getter.
            line.co = JsonUtil.getInt(lineItem, "CO");
            result.items.add(line);
        }
        return result;
    }
}
