package com.tencent.map.ama.util;

import android.graphics.Point;
import android.location.Location;

import com.tencent.map.ama.basemap.GeoPoint;

/**
 * Conversions between the coordinate systems the app meets, and distances on the earth.
 * <ul>
 * <li>geo: latitude/longitude in microdegrees (GeoPoint, E6).</li>
 * <li>server: spherical Mercator metres (EPSG:3857), x east and y north of (0, 0) at latitude 0,
 * longitude 0, as the servers send them in "pointx"/"pointy".</li>
 * <li>client: server metres shifted by (20037508, 30240971) so they stay positive, the form the
 * location module and the stored data use.</li>
 * <li>engine: 2^28 units around the world, x east from longitude -180, y south from the top edge.</li>
 * </ul>
 */
public class TransformUtil {

    /** Metres of one degree of longitude at the equator (earth radius 6378137 m). */
    private static final double METERS_PER_DEGREE = 111319.49077777778;
    private static final int CLIENT_X_OFFSET = 20037508;
    private static final int CLIENT_Y_OFFSET = 30240971;
    private static final double ENGINE_WORLD_UNITS = 268435456.0;

    public static int longitude2ClientX(double longitude) {
        return (int) (longitude * METERS_PER_DEGREE + CLIENT_X_OFFSET);
    }

    public static int latitude2ClientY(double latitude) {
        return (int) (Math.log(Math.tan(Math.PI / 360 * (latitude + 90))) / (Math.PI / 180) * METERS_PER_DEGREE
                + CLIENT_Y_OFFSET);
    }

    public static double clientX2Longitude(int x) {
        return (x - CLIENT_X_OFFSET) / METERS_PER_DEGREE;
    }

    public static double clientY2Latitude(int y) {
        double mercDegrees = (y - CLIENT_Y_OFFSET) / METERS_PER_DEGREE;
        return Math.atan(Math.exp(mercDegrees * Math.PI / 180)) * 360 / Math.PI - 90;
    }

    public static GeoPoint clientPointToGeoPoint(int x, int y) {
        return new GeoPoint((int) Math.round(clientY2Latitude(y) * 1E6), (int) Math.round(clientX2Longitude(x) * 1E6));
    }

    public static Point geoPointToClientPoint(GeoPoint p) {
        return new Point(longitude2ClientX(p.getLongitudeE6() / 1E6), latitude2ClientY(p.getLatitudeE6() / 1E6));
    }

    public static int server2ClientX(int serverX) {
        return serverX + CLIENT_X_OFFSET;
    }

    public static int server2ClientY(int serverY) {
        return serverY + CLIENT_Y_OFFSET;
    }

    public static GeoPoint serverPointToGeoPoint(int x, int y) {
        return clientPointToGeoPoint(server2ClientX(x), server2ClientY(y));
    }

    public static Point geoPointToServerPoint(GeoPoint p) {
        Point client = geoPointToClientPoint(p);
        client.x -= CLIENT_X_OFFSET;
        client.y -= CLIENT_Y_OFFSET;
        return client;
    }

    public static Point geoPointToServerPoint(int longitudeE6, int latitudeE6) {
        return geoPointToServerPoint(new GeoPoint(latitudeE6, longitudeE6));
    }

    /**
     * Engine units: latitude 0, longitude 0 gives (134217728, 134217728). The int cast truncates.
     */
    public static Point geo2EnginePoint(GeoPoint p) {
        double latitude = p.getLatitudeE6() / 1E6;
        double longitude = p.getLongitudeE6() / 1E6;
        double mercDegrees = Math.log(Math.tan((latitude + 90) * (Math.PI / 360))) / (Math.PI / 180);
        return new Point((int) ((longitude + 180) / 360 * ENGINE_WORLD_UNITS),
                (int) ((180 - mercDegrees) / 360 * ENGINE_WORLD_UNITS));
    }

    public static GeoPoint enginePoint2Geo(int x, int y) {
        double mercY = (180.0 - y * 360.0 / ENGINE_WORLD_UNITS) * (Math.PI / 180);
        double lat = Math.atan(Math.exp(mercY)) / (Math.PI / 360) - 90;
        double lon = x * 360.0 / ENGINE_WORLD_UNITS - 180.0;
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
    }

    /**
     * Distance on the WGS84 ellipsoid in metres into results[0]; initial and final bearings into
     * results[1] and results[2] when the array is long enough (as Location.distanceBetween).
     */
    public static void distanceBetween(double startLatitude, double startLongitude, double endLatitude,
                                       double endLongitude, float[] results) {
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
    }

    /**
     * Distance in metres between two points; 0 when either is null.
     */
    public static float distanceBetweenPoints(GeoPoint a, GeoPoint b) {
        if (a == null || b == null) {
            return 0;
        }
        float[] results = new float[1];
        distanceBetween(a.getLatitudeE6() / 1E6, a.getLongitudeE6() / 1E6, b.getLatitudeE6() / 1E6,
                b.getLongitudeE6() / 1E6, results);
        return results[0];
    }

    /**
     * Bearing from start towards end in degrees clockwise from north, in [0, 360).
     */
    public static float getDirection(GeoPoint start, GeoPoint end) {
        float[] results = new float[2];
        distanceBetween(start.getLatitudeE6() / 1E6, start.getLongitudeE6() / 1E6, end.getLatitudeE6() / 1E6,
                end.getLongitudeE6() / 1E6, results);
        float bearing = results[1];
        if (bearing < 0) {
            bearing += 360;
        }
        return bearing;
    }
}
