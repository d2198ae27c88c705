/*
 * Converts navigation data to and from the payload bytes carried in LogRecord frames. Location,
 * speed and status are written as JSON text with short keys. Routes and search results use a
 * DataOutputStream layout of ints, short strings and raw blobs, and the search-result form embeds
 * the route layout once per route. The JSON encoders catch JSONException and the stream encoders
 * catch any exception, printing the stack trace and returning null. Decoders report failure as a
 * -1 time or speed or a null route, and where a timestamp exists it is the time of encoding.
 */
package com.tencent.map.ama.navigation.log.codec;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.ama.util.bytes.ByteConvert;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.service.bus.RouteResultParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordCodec {

    /**
     * t is the current clock at encode time, not a time taken from location; ar, su and sv copy
     * accuracyRevised, usedStar and viewStar.
     */
    public static byte[] encodeLocation(LocationObserver.LocationResult location) {
        JSONObject json = new JSONObject();
        byte[] result = null;
        try {
            json.put("lat", location.latitude);
            json.put("lon", location.longitude);
            json.put("dir", location.direction);
            json.put("sp", location.speed);
            json.put("alt", location.altitude);
            json.put("sta", location.status);
            json.put("acc", location.accuracy);
            json.put("ar", location.accuracyRevised);
            json.put("su", location.usedStar);
            json.put("sv", location.viewStar);
            json.put("t", System.currentTimeMillis());
            result = ByteConvert.stringToBytes(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fills result field by field and returns the t timestamp, or -1 on null or empty input. Time
     * is read last, so a missing key can leave result partly filled while -1 is returned.
     */
    public static long decodeLocation(LogRecord record, LocationObserver.LocationResult result) {
        long time = -1;
        if (record == null || result == null || record.data == null || record.data.length == 0) {
            return time;
        }

        if (record.encrypted) {
        }

        String content = ByteConvert.bytesToString(record.data);
        try {
            JSONObject json = new JSONObject(content);
            result.latitude = json.getDouble("lat");
            result.longitude = json.getDouble("lon");
            result.direction = json.getDouble("dir");
            result.speed = json.getDouble("sp");
            result.altitude = json.getDouble("alt");
            result.status = json.getInt("sta");
            result.accuracy = json.getDouble("acc");
            result.accuracyRevised = json.getDouble("ar");
            result.usedStar = json.getInt("su");
            result.viewStar = json.getInt("sv");
            time = json.getLong("t");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static byte[] encodeSpeed(double speed) {
        JSONObject json = new JSONObject();
        byte[] result = null;
        try {
            json.put("sp", speed);
            result = ByteConvert.stringToBytes(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns -1 for null or empty records and when sp is missing or not a number.
     */
    public static double decodeSpeed(LogRecord record) {
        double speed = -1;

        if (record == null || record.data == null || record.data.length == 0) {
            return speed;
        }

        if (record.encrypted) {
        }

        String content = ByteConvert.bytesToString(record.data);
        try {
            JSONObject json = new JSONObject(content);
            speed = json.getDouble("sp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return speed;
    }

    public static byte[] encodeStatus(int status) {
        JSONObject json = new JSONObject();
        byte[] result = null;
        try {
            json.put("sta", status);
            json.put("t", System.currentTimeMillis());
            result = ByteConvert.stringToBytes(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The status comes back through status[0], which must exist, while the return value is the t
     * timestamp or -1. If sta parses but t does not, status[0] is set and -1 is returned.
     */
    public static long decodeStatus(LogRecord record, int[] status) {
        long time = -1;

        if (record == null || status == null || status.length <= 0 || record.data == null
                || record.data.length == 0) {
            return time;
        }

        if (record.encrypted) {
        }

        String content = ByteConvert.bytesToString(record.data);
        try {
            JSONObject json = new JSONObject(content);
            status[0] = json.getInt("sta");
            time = json.getLong("t");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Writes type and feature, then for from and to a short-string name and address and the
     * latitude and longitude as E6 ints, then the routeData length and bytes, or a length of 0.
     * readRoute reads the fields back in exactly this order, so both must change together. A null
     * route yields null.
     */
    public static byte[] encodeRoute(Route route) {
        byte[] result = null;
        if (route != null) {
            try {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bo);
                out.writeInt(route.type);
                out.writeInt(route.feature);

                FileOperateUtil.writeShortString(out, route.from.name);
                FileOperateUtil.writeShortString(out, route.from.addr);
                GeoPoint point = route.from.point;
                out.writeInt(point.getLatitudeE6());
                out.writeInt(point.getLongitudeE6());

                FileOperateUtil.writeShortString(out, route.to.name);
                FileOperateUtil.writeShortString(out, route.to.addr);
                point = route.to.point;
                out.writeInt(point.getLatitudeE6());
                out.writeInt(point.getLongitudeE6());

                if (route.routeData != null && route.routeData.length > 0) {
                    out.writeInt(route.routeData.length);
                    out.write(route.routeData);
                } else {
                    out.writeInt(0);
                }
                result = bo.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Decodes a frame holding one route; routes embedded in search results go through the same
     * readRoute.
     */
    public static Route decodeRoute(LogRecord record) {
        Route route = null;

        if (record == null || record.data == null || record.data.length == 0) {
            return route;
        }

        if (record.encrypted) {
        }

        ByteArrayInputStream bi = new ByteArrayInputStream(record.data);
        DataInputStream in = new DataInputStream(bi);
        route = readRoute(in);

        return route;
    }

    /**
     * 内部使用
     */
    private static Route readRoute(DataInputStream in) {
        Route route = new Route();

        try {
            route.type = in.readInt();
            route.feature = in.readInt();

            // from
            route.from = new Poi();
            route.from.name = FileOperateUtil.readShortString(in);
            route.from.addr = FileOperateUtil.readShortString(in);
            // Java evaluates the two readInt calls left to right, so the first becomes the
            // latitude, matching the write order.
            route.from.point = new GeoPoint(in.readInt(), in.readInt());

            // to
            route.to = new Poi();
            route.to.name = FileOperateUtil.readShortString(in);
            route.to.addr = FileOperateUtil.readShortString(in);
            route.to.point = new GeoPoint(in.readInt(), in.readInt());

            // A size of 0 leaves routeData unset.
            int routeDataSize = in.readInt();
            if (routeDataSize > 0) {
                route.routeData = new byte[routeDataSize];
                in.read(route.routeData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // routeData is inflated and parsed as JSON first. If that fails, it is parsed again as a
        // JCE CarRoute with UTF-8 strings. Only when both fail does the method return null,
        // dropping the fields already read.
        String jsonString = null;
        try {
            jsonString = new String(ZipUtil.inflate(route.routeData));
            JSONObject json = new JSONObject(jsonString);
            RouteResultParser.fillRouteFromJson(json, route);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                CarRoute carRoute = new CarRoute();
                JceInputStream js = new JceInputStream(ZipUtil.inflate(route.routeData));
                js.setServerEncoding("UTF-8");
                carRoute.readFrom(js);
                RouteResultParser.fillRouteFromCar(carRoute, route);
            } catch (Exception ee) {
                ee.printStackTrace();
                route = null;
            }
        }
        return route;
    }

    /**
     * Writes an int flag (0 when result exists, -1 when null), then type, a count and that many
     * routes or point lists, then an 8-byte encode time. A null result gives 12 bytes: the -1 flag
     * and the timestamp.
     */
    public static byte[] encodeSearchResult(RouteSearchResult result) {

        byte[] bytes = null;
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bo);

            if (result != null) {
                out.writeInt(0);
                out.writeInt(result.type);

                // Types 2 and 6 carry routes in encodeRoute layout, written back to back with no
                // length before each; readRoute finds each end by reading the fields in order.
                if (result.type == 2 || result.type == 6) {
                    if (result.routes != null && !result.routes.isEmpty()) {
                        int size = result.routes.size();
                        out.writeInt(size);
                        for (int i = 0; i < size; i++) {
                            Route route = result.routes.get(i);
                            out.write(encodeRoute(route));
                        }
                    } else {
                        out.writeInt(0);
                    }
                } else {
                    // Every other type writes its roadBounds lists, each a count followed by that
                    // many points.
                    if (result.roadBounds != null && !result.roadBounds.isEmpty()) {
                        int size = result.roadBounds.size();
                        out.writeInt(size);
                        for (int i = 0; i < size; i++) {
                            ArrayList<GeoPoint> points = result.roadBounds.get(i);
                            writeRoadBounds(points, out);
                        }
                    } else {
                        out.writeInt(0);
                    }
                }
            } else {
                out.writeInt(-1);
            }
            out.writeLong(System.currentTimeMillis());
            bytes = bo.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Fills result in place and returns the stored timestamp, or -1 on empty input or any read
     * failure.
     */
    public static long decodeSearchResult(LogRecord record, RouteSearchResult result) {
        long time = -1;
        if (record == null || record.data == null || record.data.length == 0) {
            return time;
        }

        if (record.encrypted) {
        }

        try {
            ByteArrayInputStream bi = new ByteArrayInputStream(record.data);
            DataInputStream in = new DataInputStream(bi);

            int flag = in.readInt();
            // A flag other than 0 means no result was stored; the timestamp then follows the flag
            // directly, matching the 12-byte null form.
            if (flag == 0) {
                result.type = in.readInt();
                if (result.type == 2 || result.type == 6) {
                    int size = in.readInt();
                    result.routes = new ArrayList<Route>(size);
                    for (int i = 0; i < size; i++) {
                        result.routes.add(readRoute(in));
                    }
                } else if (result.type == 7) {
                    int size = in.readInt();
                    result.roadBounds = new ArrayList<ArrayList<GeoPoint>>(size);
                    for (int i = 0; i < size; i++) {
                        result.roadBounds.add(readRoadBounds(in));
                    }
                } else {
                    int size = in.readInt();
                    for (int i = 0; i < size; i++) {
                        readRoadBounds(in);
                    }
                    result.type = -1;
                }
            } else {
                result.type = -1;
            }
            time = in.readLong();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    @SneakyThrows
    private static void writePoint(GeoPoint point, DataOutputStream out) {
        if (point == null) {
            throw new IllegalArgumentException("Point is null");
        }
        out.writeInt(point.getLatitudeE6());
        out.writeInt(point.getLongitudeE6());
    }

    /**
     * Reads latitude then longitude, in the order writePoint uses.
     */
    @SneakyThrows
    private static GeoPoint readPoint(DataInputStream in) {
        return new GeoPoint(in.readInt(), in.readInt());
    }

    /**
     * 写入一组坐标点
     */
    @SneakyThrows
    private static void writeRoadBounds(ArrayList<GeoPoint> points, DataOutputStream out) {
        // A null list throws, so the whole search-result encoding fails. A list of n points takes
        // 4 + 8n bytes.
        if (points == null) {
            throw new IllegalArgumentException("Point list is empty");
        }
        int size = points.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            writePoint(points.get(i), out);
        }
    }

    /**
     * Mirrors writeRoadBounds: reads the count, then that many points.
     */
    @SneakyThrows
    private static ArrayList<GeoPoint> readRoadBounds(DataInputStream in) {
        int size = in.readInt();
        ArrayList<GeoPoint> points = new ArrayList<GeoPoint>(size);
        for (int i = 0; i < size; i++) {
            points.add(readPoint(in));
        }
        return points;
    }
}
