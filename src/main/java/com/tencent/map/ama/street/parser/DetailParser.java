/*
 * Turns a GBK-encoded JSON response into a StreetScene, or into a list of ViewPose objects for a
 * scene list. Both entry points read the whole stream to text, require a top-level "detail"
 * object, and hand each JSON object to JsonBinder, which copies matching values into a model
 * instance. fillDetail first binds the "basic" object onto the scene itself, then runs a fixed
 * series of add helpers. Each helper appends to one of the scene's lists only when its key is
 * present. JSON errors are rethrown unchecked through sneakyThrow.
 */
package com.tencent.map.ama.street.parser;

import com.tencent.map.ama.street.model.StreetCityInfo;
import com.tencent.map.ama.street.model.PoiPoint;
import com.tencent.map.ama.street.model.Hotspot;
import com.tencent.map.ama.street.model.ReferenceSite;
import com.tencent.map.ama.street.model.StreetPoint;
import com.tencent.map.ama.street.model.StreetObject;
import com.tencent.map.ama.street.model.Road;
import com.tencent.map.ama.street.model.ViewPose;
import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.map.ama.street.model.JunctionPoint;
import com.tencent.map.ama.street.model.RoadPoint;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailParser {
    /**
     * Returns null when the stream is null or any JSON step fails; otherwise returns the filled
     * scene.
     */
    public StreetObject parse(InputStream is) {
        StreetScene detail = parseDetail(is);
        return detail;
    }

    private StreetScene parseDetail(InputStream is) {
        StreetScene detail = new StreetScene();
        try {
            String data = readText(is);
            // readText yields null only for a null stream, so a missing stream returns null before
            // any JSON parsing.
            if (data == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(data);
            // getJSONObject throws when "detail" is absent, and that lands in the JSONException
            // handler below.
            JSONObject jsonObjDetail = jsonObject.getJSONObject("detail");
            fillDetail(jsonObjDetail, detail);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return null;
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return detail;
    }

    /**
     * Reads the stream to its end and decodes the bytes as GBK. A null stream gives null rather
     * than an empty string, and callers check for that null.
     */
    private static String readText(InputStream is) throws IOException {
        String data = null;
        if (is != null) {
            byte[] buf = FileOperateUtil.readFull(is);
            data = new String(buf, "gbk");

        }

        return data;
    }

    /**
     * The required "basic" object is bound onto the scene's own public fields before any list is
     * filled. The method returns true whenever it returns at all. Any JSON failure, including a
     * missing "basic", leaves as an unchecked throw of the original JSONException, possibly after
     * earlier sections were already appended.
     */
    public static boolean fillDetail(JSONObject detailObj, StreetScene detail) {
        try {
            JSONObject baseinfo = detailObj.getJSONObject("basic");
            JsonBinder.fillFields(baseinfo, detail);
            addPois(detailObj, detail);
            addRoads(detailObj, detail);
            addVPoints(detailObj, detail);
            addLinkPois(detailObj, detail);
            addEntrances(detailObj, detail);
            addParkPoints(detailObj, detail);
            addBuilding(detailObj, detail);
            return true;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Each element of "pois" becomes a new Hotspot; an absent key leaves poiList untouched, and an
     * empty array adds nothing.
     */
    private static void addPois(JSONObject detailObj, StreetScene detail) throws JSONException {
        if (detailObj.has("pois")) {
            JSONArray jsonArr = detailObj.getJSONArray("pois");
            for (int i = 0; i < jsonArr.length(); ++i) {
                JSONObject poi = jsonArr.getJSONObject(i);
                Hotspot hotspot = (Hotspot) JsonBinder.createFrom(poi, Hotspot.class);
                detail.poiList.add(hotspot);
            }
        }
    }

    /**
     * Unlike the optional top-level sections, each road element must carry a "points" array; a
     * road without one throws after the road was already added to roadList.
     */
    private static void addRoads(JSONObject detailObj, StreetScene detail) throws JSONException {
        if (detailObj.has("roads")) {
            JSONArray jsonArr = detailObj.getJSONArray("roads");
            for (int i = 0; i < jsonArr.length(); ++i) {
                JSONObject roadObj = jsonArr.getJSONObject(i);
                Road road = parseRoad(roadObj);
                // The road is added before its points are parsed; the list holds the same object
                // that the inner loop then fills.
                detail.roadList.add(road);
                JSONArray points = roadObj.getJSONArray("points");
                for (int j = 0; j < points.length(); ++j) {
                    JSONObject pointObj = points.getJSONObject(j);
                    StreetPoint point = parsePoint(pointObj);
                    road.points.add(point);
                }
            }
        }
    }

    private static Road parseRoad(JSONObject poi) {
        Road road = (Road) JsonBinder.createFrom(poi, Road.class);
        return road;
    }

    private static StreetPoint parsePoint(JSONObject point) {
        StreetPoint p = (StreetPoint) JsonBinder.createFrom(point, StreetPoint.class);
        return p;
    }

    /**
     * Each vpoint must carry a "link" array, whose entries become RoadPoint objects on that
     * JunctionPoint's linkList, in the same way addRoads fills roads.
     */
    private static void addVPoints(JSONObject detailObj, StreetScene detail) throws JSONException {
        if (detailObj.has("vpoints")) {
            JSONArray jsonArr = detailObj.getJSONArray("vpoints");
            for (int i = 0; i < jsonArr.length(); ++i) {
                JSONObject vpointObj = jsonArr.getJSONObject(i);
                JunctionPoint vpoint = parseVPoint(vpointObj);
                detail.vpointList.add(vpoint);
                JSONArray linkArr = vpointObj.getJSONArray("link");
                for (int j = 0; j < linkArr.length(); ++j) {
                    JSONObject linkObj = linkArr.getJSONObject(j);
                    RoadPoint link = parseLink(linkObj);
                    vpoint.linkList.add(link);
                }
            }
        }
    }

    private static JunctionPoint parseVPoint(JSONObject vpointObj) {
        JunctionPoint vpoint = (JunctionPoint) JsonBinder.createFrom(vpointObj, JunctionPoint.class);
        return vpoint;
    }

    private static RoadPoint parseLink(JSONObject linkObj) {
        RoadPoint link = (RoadPoint) JsonBinder.createFrom(linkObj, RoadPoint.class);
        return link;
    }

    private static void addLinkPois(JSONObject detailObj, StreetScene detail) throws JSONException {
        if (detailObj.has("linkpois")) {
            JSONArray jsonArr = detailObj.getJSONArray("linkpois");
            for (int i = 0; i < jsonArr.length(); ++i) {
                JSONObject pointObj = jsonArr.getJSONObject(i);
                PoiPoint point = (PoiPoint) JsonBinder.createFrom(pointObj, PoiPoint.class);
                detail.linkPoiList.add(point);
            }
        }
    }

    /**
     * Reads the top-level "points" key, which is distinct from the per-road "points" arrays
     * handled in addRoads; each entry becomes a StreetPoint in parkPointList.
     */
    private static void addParkPoints(JSONObject detailObj, StreetScene detail) throws JSONException {
        if (detailObj.has("points")) {
            JSONArray jsonArr = detailObj.getJSONArray("points");
            for (int i = 0; i < jsonArr.length(); ++i) {
                JSONObject pointObj = jsonArr.getJSONObject(i);
                StreetPoint point = (StreetPoint) JsonBinder.createFrom(pointObj, StreetPoint.class);
                detail.parkPointList.add(point);
            }
        }
    }

    /**
     * Entrances sit one level down, under "region"; if either key is missing, no entrances are
     * added.
     */
    private static void addEntrances(JSONObject detailObj, StreetScene detail) throws JSONException {
        if (detailObj.has("region")) {
            JSONObject regionObj = detailObj.getJSONObject("region");
            if (regionObj.has("entrances")) {
                JSONArray jsonArr = regionObj.getJSONArray("entrances");
                for (int i = 0; i < jsonArr.length(); ++i) {
                    JSONObject pointObj = jsonArr.getJSONObject(i);
                    ReferenceSite point = (ReferenceSite) JsonBinder.createFrom(pointObj, ReferenceSite.class);
                    detail.entranceList.add(point);
                }
            }
        }
    }

    /**
     * group_id is read whenever "building" exists. current_floor is set only when an "info" object
     * is present, so without it the field keeps its prior value. Each "floors" entry becomes a
     * StreetCityInfo.
     */
    private static void addBuilding(JSONObject detailObj, StreetScene detail) throws JSONException {
        if (detailObj.has("building")) {
            JSONObject buildingObj = detailObj.getJSONObject("building");
            detail.group_id = JsonUtil.getString(buildingObj, "group_id");
            if (buildingObj.has("info")) {
                detail.current_floor = JsonUtil.getInt(buildingObj.getJSONObject("info"), "current_floor");
            }
            if (buildingObj.has("floors")) {
                JSONArray jsonArr = buildingObj.getJSONArray("floors");
                for (int i = 0; i < jsonArr.length(); ++i) {
                    JSONObject object = jsonArr.getJSONObject(i);
                    StreetCityInfo floor = (StreetCityInfo) JsonBinder.createFrom(object, StreetCityInfo.class);
                    detail.floorList.add(floor);
                }
            }
        }
    }

    /**
     * Returns null when the stream is null or reading it fails with an IOException, which is only
     * printed. Otherwise "detail" and its "scenes" array are required, and each scene becomes a
     * ViewPose in the returned raw list, in array order. An empty array gives an empty list.
     */
    public static ArrayList parseScenes(InputStream is) throws JSONException {
        String data = null;
        try {
            data = readText(is);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject jsonObjDetail = jsonObject.getJSONObject("detail");
                JSONArray jsonArray = jsonObjDetail.getJSONArray("scenes");
                ArrayList viewPoseArrayList = new ArrayList();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject viewPoseObj = jsonArray.getJSONObject(i);
                    ViewPose viewPose = (ViewPose) JsonBinder.createFrom(viewPoseObj, ViewPose.class);
                    viewPoseArrayList.add(viewPose);
                }
                return viewPoseArrayList;
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }


        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original exception object is thrown unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(e), so the
        // compiler sees that branch end.
        throw (T) thrown;
    }
}
