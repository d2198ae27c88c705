package com.tencent.map.ama.navigation;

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

    private final java.util.List<NavTestSupport> started = new java.util.ArrayList<NavTestSupport>();

    private NavTestSupport nav() {
        NavTestSupport nav = new NavTestSupport();
        started.add(nav);
        return nav;
    }

    /** Each test ends its navigation and leaves the map, so the next starts anew. */
    @org.junit.After
    public void end() throws Exception {
        for (NavTestSupport nav : started) {
            nav.end();
        }
    }

    /** Job 11: walking navigation shows the remaining distance and recomputes when the walker leaves the route. */
    @Test
    public void walkNavigationShowsProgressAndReroutes() throws Exception {
        NavTestSupport nav = nav();
        MapActivity map = nav.openMap();
        nav.fix(LAT, LON, 90, 1);
        Route route = nav.walkRoute(NavTestSupport.poi("My location", LAT, LON), NavTestSupport.poi("Corner Cafe", 39.908900, 116.394700));
        assertNotNull("the walk route service answers", route);
        // the walk was planned from "my location"
        com.tencent.map.ama.route.data.RouteEndpoints.getInstance().setStartPoiMode(0, NavTestSupport.poi("My location", LAT, LON));
        WalkNavUtil.startNavigation(map, route, null);
        assertTrue(nav.followMap());
        assertTrue(map.getState() instanceof MapStateWalkNav);
        GeoPoint p = (GeoPoint) route.points.get(1);
        nav.fix(p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6, 90, 1);
        TextView left = (TextView) map.findViewById(R.id.distance_left);
        nav.until(() -> left.getText().length() > 0, 5000);
        assertFalse(left.getText().toString().isEmpty());
        int before = nav.run.server.requests().size();
        // walking off to the north, away from the route
        for (int step = 1; step <= 10; step++) {
            nav.fix(p.getLatitudeE6() / 1E6 + 0.0002 * step, p.getLongitudeE6() / 1E6, 0, 1.5f);
            nav.until(() -> false, 1000);
        }
        nav.until(() -> nav.run.server.requests().size() > before, 10000);
        assertTrue("a new walk route was asked for", nav.run.server.requests().size() > before);
    }

    /** Job 12: on the route screen the tracker follows the fixes along the chosen route. */
    @Test
    public void routeTrackingFollowsTheFixes() throws Exception {
        NavTestSupport nav = nav();
        MapActivity map = nav.openMap();
        nav.fix(LAT, LON, 90, 10);
        Route route = nav.carRoute(LAT, LON, NavTestSupport.poi("Grand Mall", 39.911000, 116.395400));
        // as the route screen does when it shows a route
        NavStateManager.getInstance().attachRoute(new com.tencent.map.ama.route.ui.MapStateRoute(map, map.getState(), null));
        NavStateManager.getInstance().startNavigation(route);
        assertTrue(NavStateManager.getInstance().isNavigating());
        GeoPoint p = (GeoPoint) route.points.get(route.points.size() / 2);
        nav.fix(p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6, 90, 10);
        nav.until(() -> {
            try {
                return NavStateManager.getInstance().getProgress() > 0;
            } catch (NullPointerException noFixYet) {
                return false;
            }
        }, 5000);
        assertTrue("progress along the route", NavStateManager.getInstance().getProgress() > 0);
        NavStateManager.getInstance().stopNavigation();
    }

    private static File carLog(File dir) throws Exception {
        File[] logs = dir.listFiles();
        for (File f : logs == null ? new File[0] : logs) {
            if (f.getName().startsWith("car_log_")
                    && new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains("startNav() test drive")) {
                return f;
            }
        }
        return null;
    }

    /** Job 13: with the car log open, navigation messages go to a car_log_ file under nav/nav_log. */
    @Test
    public void navigationLogIsWritten() throws Exception {
        NavTestSupport nav = nav();
        nav.openMap();
        NavLog.getInstance().openLogWriter(2);
        Thread.sleep(300); // a drive logs long after the writer thread is up
        for (int i = 0; i < 80; i++) {
            NavLog.getInstance().logNavigation("startNav() test drive, fix " + i + " matched to the route", 2);
        }
        NavLog.getInstance().closeLogWriter(2);
        File dir = QStorageManager.getInstance().getAppRootDir(2, "nav/nav_log");
        nav.until(() -> carLog(dir) != null, 5000);
        assertNotNull("a car_log_ file holds the message", carLog(dir));
    }
}
