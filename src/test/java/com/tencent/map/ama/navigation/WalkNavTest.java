package com.tencent.map.ama.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.support.NavLog;
import com.tencent.map.ama.navigation.ui.guidance.NavStateManager;
import com.tencent.map.ama.navigation.ui.walk.MapStateWalkNav;
import com.tencent.map.ama.navigation.ui.walk.WalkNavUtil;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Walking navigation, tracking on the route screen and the navigation logs. */
@RunWith(RobolectricTestRunner.class)
public class WalkNavTest {

    static final double LAT = 39.908720, LON = 116.391000;

    /** Job 11: walking navigation shows the remaining distance and recomputes when the walker leaves the route. */
    @Test
    public void walkNavigationShowsProgressAndReroutes() throws Exception {
        NavTestSupport nav = new NavTestSupport();
        MapActivity map = nav.openMap();
        nav.fix(LAT, LON, 90, 1);
        Route route = nav.walkRoute(NavTestSupport.poi("My location", LAT, LON), NavTestSupport.poi("Corner Cafe", 39.908900, 116.394700));
        assertNotNull("the walk route service answers", route);
        WalkNavUtil.startNavigation(map, route, null);
        assertTrue(nav.followMap());
        assertTrue(map.getState() instanceof MapStateWalkNav);
        GeoPoint p = (GeoPoint) route.points.get(1);
        nav.fix(p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6, 90, 1);
        TextView left = (TextView) map.findViewById(R.id.distance_left);
        nav.run.waitFor(() -> left.getText().length() > 0, 5000);
        assertFalse(left.getText().toString().isEmpty());
        int before = nav.run.server.requests().size();
        nav.fix(39.915000, 116.380000, 0, 1);
        nav.fix(39.915200, 116.380000, 0, 1);
        nav.run.waitFor(() -> nav.run.server.requests().size() > before, 5000);
        assertTrue("a new walk route was asked for", nav.run.server.requests().size() > before);
    }

    /** Job 12: on the route screen the tracker follows the fixes along the chosen route. */
    @Test
    public void routeTrackingFollowsTheFixes() throws Exception {
        NavTestSupport nav = new NavTestSupport();
        nav.openMap();
        nav.fix(LAT, LON, 90, 10);
        Route route = nav.carRoute(LAT, LON, NavTestSupport.poi("Grand Mall", 39.911000, 116.395400));
        NavStateManager.getInstance().startNavigation(route);
        assertTrue(NavStateManager.getInstance().isNavigating());
        GeoPoint p = (GeoPoint) route.points.get(route.points.size() / 2);
        nav.fix(p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6, 90, 10);
        nav.run.waitFor(() -> NavStateManager.getInstance().getProgress() > 0, 5000);
        assertTrue("progress along the route", NavStateManager.getInstance().getProgress() > 0);
        NavStateManager.getInstance().stopNavigation();
    }

    /** Job 13: with the car log open, navigation messages are written to a car_log_ file. */
    @Test
    public void navigationLogIsWritten() throws Exception {
        NavTestSupport nav = new NavTestSupport();
        nav.openMap();
        NavLog.getInstance().openLogWriter(2);
        NavLog.getInstance().logNavigation("startNav() test drive", 2);
        NavLog.getInstance().closeLogWriter(2);
        File dir = QStorageManager.getInstance().getAppRootDir(2, "nav/nav_log");
        nav.run.waitFor(() -> dir.list() != null && dir.list().length > 0
                && new String(Files.readAllBytes(dir.listFiles()[0].toPath()), StandardCharsets.UTF_8).contains("startNav() test drive"), 5000);
        File[] logs = dir.listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("car_log_"));
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("startNav() test drive"));
    }
}
