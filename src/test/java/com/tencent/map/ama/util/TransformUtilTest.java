/*
 * Checks TransformUtil's distance and bearing helpers and its three projections with fixed points.
 * Points are in microdegrees, so 39908700 is 39.9087°; distances are in metres with tolerances for
 * rounding, bearings in degrees clockwise from north, and each projection is checked against an
 * independent value or by converting forward and back.
 */
package com.tencent.map.ama.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Point;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.location.LocationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Distances, bearings and the server/client/engine projections. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransformUtilTest {

    private static final GeoPoint BEIJING = new GeoPoint(39908700, 116397500);
    private static final GeoPoint SHANGHAI = new GeoPoint(31230400, 121473700);

    @Test
    public void distanceAndBearing() {
        // Beijing to Shanghai must come out at 1067 km within 5 km.
        assertEquals(1067000, TransformUtil.distanceBetweenPoints(BEIJING, SHANGHAI), 5000);
        assertEquals(0, TransformUtil.distanceBetweenPoints(BEIJING, new GeoPoint(BEIJING)), 0);
        // one thousandth of a degree of latitude is about 111 m
        assertEquals(111, TransformUtil.distanceBetweenPoints(BEIJING, new GeoPoint(39909700, 116397500)), 1);
        // From (0,0), a point one degree east gives 90, one degree south of Beijing gives 180, and
        // one degree west gives 270.
        assertEquals(90, TransformUtil.getDirection(new GeoPoint(0, 0), new GeoPoint(0, 1000000)), 0.01);
        assertEquals(180, TransformUtil.getDirection(BEIJING, new GeoPoint(38908700, 116397500)), 0.01);
        assertEquals(270, TransformUtil.getDirection(new GeoPoint(0, 0), new GeoPoint(0, -1000000)), 0.01);
    }

    @Test
    public void projectionsRoundTripAndAgreeWithTheLocationModule() {
        Point client = TransformUtil.geoPointToClientPoint(BEIJING);
        // Client coordinates must match LocationUtil fed the same point in plain degrees.
        assertEquals(LocationUtil.longitude2ClientX(116.3975), client.x);
        assertEquals(LocationUtil.latitude2ClientY(39.9087), client.y);

        Point server = TransformUtil.geoPointToServerPoint(BEIJING);
        // spherical Mercator metres
        assertEquals(12957310, server.x, 2);
        assertEquals(4852684, server.y, 2);
        GeoPoint back = TransformUtil.serverPointToGeoPoint(server.x, server.y);
        // The inverse projection must land within 10 microdegrees of the start point.
        assertEquals(BEIJING.getLatitudeE6(), back.getLatitudeE6(), 10);
        assertEquals(BEIJING.getLongitudeE6(), back.getLongitudeE6(), 10);

        Point engine = TransformUtil.geo2EnginePoint(new GeoPoint(0, 0));
        // The point at latitude 0, longitude 0 maps to the same engine value on both axes.
        assertEquals(134217728, engine.x);
        assertEquals(134217728, engine.y);
        GeoPoint fromEngine = TransformUtil.enginePoint2Geo(TransformUtil.geo2EnginePoint(SHANGHAI).x,
                TransformUtil.geo2EnginePoint(SHANGHAI).y);
        // The engine round trip is held to 2 microdegrees.
        assertEquals(SHANGHAI.getLatitudeE6(), fromEngine.getLatitudeE6(), 2);
        assertEquals(SHANGHAI.getLongitudeE6(), fromEngine.getLongitudeE6(), 2);
    }
}
