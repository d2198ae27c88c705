/*
 * Wraps one native route engine handle behind a lazily created singleton. Construction and reload
 * both run init, which replaces the handle with one opened on the offline route directory. The
 * JSON planners and recolorRoute call the native engine, parse the reply with the current
 * RouteEndpoints rank and turn parse failures into status codes in a PlanResult. Walk planning
 * sends raw request bytes instead, and the traffic setters operate on the same handle.
 */
package com.tencent.map.service.route;

import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.search.JNI;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.route.search.TrafficTimestampCallback;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.service.PlanResult;
import com.tencent.map.service.SearchParam;
import com.tencent.map.service.bus.RouteResultParser;
import com.tencent.map.service.walk.WalkRouteParam;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线引擎
 *
 */
public class RouteEngine {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static RouteEngine instance;

    /**
     * Native handle returned by JNI.OlRouteInit; it stays zero until init first runs, and every
     * per-handle native call below passes it.
     */
    private long handle;

    public static RouteEngine getInstance() {
        if (instance == null) {
            instance = new RouteEngine();
        }
        return instance;
    }

    private RouteEngine() {
        init();
    }

    public void reload() {
        init();
    }

    /**
     * Runs the native online planner and parses its JSON reply. A parse failure gives code 5 with
     * null routes, raised to 8 when the raw JSON has info.error equal to -7; for example, a reply
     * of {"info":{"error":-7}} yields PlanResult(8, null).
     */
    public PlanResult planRoute(String param) {
        String result = JNI.OlRoutePlan(handle, param, 1);

        RouteEndpoints endpoints = RouteEndpoints.getInstance();
        int rank = endpoints.getRank();
        RouteSearchResult routes = null;
        int error = 0;
        try {
            routes = RouteResultParser.parseJsonRoute(result, rank, endpoints);
        } catch (JSONException e) {
            error = 5;

            // Any failure while reading info.error is swallowed, so the code stays 5.
            try {
                JSONObject temp = new JSONObject(result);
                JSONObject info = temp.getJSONObject("info");
                int i = info.getInt("error");
                if (i == -7) {
                    error = 8;
                }
            } catch (Exception ex) {
            }
        }

        return new PlanResult(error, routes);
    }

    /**
     * Same flow as planRoute, except that a successfully parsed result is tagged with type 6.
     */
    public PlanResult planRecomputeRoute(String param) {
        String result = JNI.OlRoutePlan(handle, param, 1);

        RouteEndpoints endpoints = RouteEndpoints.getInstance();
        int rank = endpoints.getRank();
        RouteSearchResult routes = null;
        int error = 0;
        try {
            routes = RouteResultParser.parseJsonRoute(result, rank, endpoints);
            routes.type = 6;
        } catch (JSONException e) {
            error = 5;

            try {
                JSONObject temp = new JSONObject(result);
                JSONObject info = temp.getJSONObject("info");
                int i = info.getInt("error");
                if (i == -7) {
                    error = 8;
                }
            } catch (Exception ex) {
            }
        }

        return new PlanResult(error, routes);
    }

    /**
     * Returns null if the param or either endpoint point is missing. It returns PlanResult(3,
     * null) without any native call when the distance between the points exceeds 30000; otherwise
     * the raw walk request goes to the native planner and the reply is decoded as GBK.
     */
    public PlanResult planWalkRoute(WalkRouteParam param) {
        if (param == null || param.startPoi == null || param.destPoi == null || param.startPoi.point == null
                || param.destPoi.point == null) {
            return null;
        }
        float dist = TransformUtil.distanceBetweenPoints(param.startPoi.point, param.destPoi.point);
        if (dist > 30000) {
            return new PlanResult(3, null);
        }
        byte[] rawParam = param.toRawBytes();
        byte[] result = JNI.OlWalkPlanJCE(handle, rawParam);
        return RouteResultParser.parseWalkRouteStreamWithParam(result, "GBK", param);
    }

    /**
     * Skips planWalkRoute's null and distance checks and returns the parsed route directly, so the
     * param must already hold both points.
     */
    public RouteSearchResult planWalkRouteResult(WalkRouteParam param) {
        byte[] rawParam = param.toRawBytes();
        byte[] result = JNI.OlWalkPlanJCE(handle, rawParam);
        return RouteResultParser.parseWalkRouteStream(result, "GBK");
    }

    public long getHandle() {
        return handle;
    }

    /**
     * Passes the current time and a span of 10 * 60 * 1000 = 600000 ms to the native traffic
     * setter, along with the callback.
     */
    public void setTraffic(TrafficTimestampCallback data) {
        long time = System.currentTimeMillis();
        JNI.OlRouteSetTraffic(handle, time, 10 * 60 * 1000L, data);
    }

    public void clearTraffic() {
        JNI.OlRouteClearTraffic(handle);
    }

    public void freeAllHandles() {
        JNI.OlFreeAllRouteHandles();
    }

    /**
     * Returns null unless param is a RouteIdParam. Otherwise it recolours the route with that id,
     * parses the reply with the report flag off, tags it type 6 and maps failures the same way as
     * planRoute.
     */
    public PlanResult recolorRoute(SearchParam param) {
        PlanResult planResult = null;

        if (param != null && param instanceof RouteIdParam) {

            String result = JNI.OlRouteRecoloring(handle, ((RouteIdParam) param).getRouteId());
            RouteSearchResult routes = null;

            RouteEndpoints endpoints = RouteEndpoints.getInstance();
            int rank = endpoints.getRank();
            int error = 0;
            try {
                routes = RouteResultParser.parseJsonRouteWithReport(result, rank, endpoints, false);
                routes.type = 6;

            } catch (JSONException e) {
                error = 5;
                try {
                    JSONObject temp = new JSONObject(result);
                    JSONObject info = temp.getJSONObject("info");
                    int i = info.getInt("error");
                    if (i == -7) {
                        error = 8;
                    }
                } catch (Exception ex) {
                }
            }

            planResult = new PlanResult(error, routes);
        }

        return planResult;
    }

    /**
     * Destroys any existing native handle before opening a new one on the route folder under the
     * SOSOMap data directory of storage root 3, so reload can be repeated.
     */
    private void init() {
        if (handle != 0) {
            JNI.OlRouteDestroy(handle);
        }
        File offlineRootDir = QStorageManager.getInstance().getStorageRootDir(3);
        File offlineDir = new File(offlineRootDir, "/SOSOMap/data/");
        File routeDir = new File(offlineDir, "route");
        handle = JNI.OlRouteInit(routeDir.getAbsolutePath());
    }
}
