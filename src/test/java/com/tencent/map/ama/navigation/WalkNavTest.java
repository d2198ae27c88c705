package com.tencent.map.ama.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.support.NavLog;
import com.tencent.map.ama.navigation.ui.guidance.NavStateManager;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.ui.car.MapStateCarNav;
import com.tencent.map.ama.navigation.ui.walk.MapStateWalkNav;
import com.tencent.map.ama.navigation.ui.walk.WalkNavUtil;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteResultCache;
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

    /** Walking navigation shows the remaining distance and recomputes when the walker leaves the route. */
    @Test
    public void walkNavigationShowsProgressAndReroutes() throws Exception {
        NavTestSupport nav = nav();
        MapActivity map = nav.openMap();
        nav.routeScreen(R.id.walk);
        Route route = RouteResultCache.getInstance().getSelectedRoute();
        assertNotNull("the walk route service answers", route);
        // the card's steps: a step walks its own road, then turns onto the next; the end row heads for the destination
        assertTrue(nav.until(() -> com.tencent.map.ProgramRunner.texts(map.getWindow().getDecorView()).toString()
                .matches(".*Walk \\d+ m north on Station Road, then turn (right|left) along Garden Street, .*, Head E to arrive ?, .*"), 5000));
        assertTrue("the turn's row shows a turn icon", NavTestSupport.showsIcon(map.getWindow().getDecorView(), R.id.action, R.drawable.car_action_turn_right, R.drawable.car_action_turn_left));
        // the card dragged open by finger: its start row, tapped by finger, previews the start step in a signpost that
        // leaves the map below free, its page naming the road ahead
        android.view.View decor = map.getWindow().getDecorView();
        com.tencent.map.app.CoreFlow.drag(decor, 160, 440, 160, 60);
        nav.run.settle();
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, decor.findViewById(R.id.des));
        assertTrue(nav.followMap());
        android.view.View sign = map.findViewById(R.id.walk_pager);
        android.view.ViewGroup previewed = (android.view.ViewGroup) sign.findViewById(R.id.pager);
        TextView road = null;
        for (int i = 0; i < previewed.getChildCount(); i++) {
            int[] at = new int[2];
            previewed.getChildAt(i).getLocationInWindow(at);
            road = at[0] == 0 ? (TextView) previewed.getChildAt(i).findViewById(R.id.next_road) : road;
        }
        assertTrue("the start step's page names the road ahead", road.isShown() && road.getText().length() > 0);
        assertTrue("the signpost is " + sign.getHeight() + " px high", sign.getHeight() < decor.getHeight() / 2);
        int[] bar = new int[2];
        decor.findViewById(R.id.status_bar).getLocationInWindow(bar);
        assertEquals("the status bar the preview tints lies at the window's top, not under the signpost", 0, bar[1]);
        // the signpost's next arrow, tapped by finger, previews the next step, which becomes the selected one
        int shown = RouteResultCache.getInstance().checkSelectedIndex(false);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, sign.findViewById(R.id.next));
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        assertTrue("the slide settles on the next step", nav.until(() -> {
            decor.draw(frame);
            return RouteResultCache.getInstance().checkSelectedIndex(false) == shown + 1;
        }, 3000));
        map.getState().onBackKey();
        nav.run.settle();
        // the route screen's navigate button, at the walk's start: it reads as one and is tapped by finger where it lies
        TextView go = (TextView) map.findViewById(R.id.nav);
        assertEquals(map.getString(R.string.route_navigate), go.getText().toString());
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, go);
        assertTrue(nav.followMap());
        assertTrue(map.getState() instanceof MapStateWalkNav);
        GeoPoint p = (GeoPoint) route.points.get(1);
        nav.fix(p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6, 90, 1);
        TextView left = (TextView) map.findViewById(R.id.distance_left);
        nav.until(() -> left.getText().length() > 0, 5000);
        assertFalse(left.getText().toString().isEmpty());
        // the next-step arrow on the signpost keeps clear of the shown step's distance
        android.view.ViewGroup pager = (android.view.ViewGroup) map.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View step = pager.getChildAt(i).findViewById(R.id.distance);
            int[] at = new int[2];
            step.getLocationInWindow(at);
            assertTrue(at[0] < 0 || at[0] >= pager.getWidth() || !com.tencent.map.app.CoreFlow.overlap(map.findViewById(R.id.next), step));
        }
        // the arrows, tapped by finger, preview the steps up to the end: each previewed page shows its distance and next
        // road in the window (the pager slides as the window is drawn, a frame ending the slide and the next settling the
        // page); Continue lies clear of both arrows
        android.view.View next = map.findViewById(R.id.next), prev = map.findViewById(R.id.prev), resume = map.findViewById(R.id.resume);
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        java.util.function.Supplier<android.view.View> page = () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                int[] at = new int[2];
                pager.getChildAt(i).getLocationInWindow(at);
                if (at[0] == 0) {
                    return pager.getChildAt(i);
                }
            }
            return null;
        };
        boolean turned = false;
        do {
            android.view.View before = page.get();
            com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, next);
            assertTrue("the next step's page, in preview: " + pager.getScrollX(), nav.until(() -> {
                decor.draw(screen);
                decor.draw(screen);
                return page.get() != null && page.get() != before && resume.isShown();
            }, 3000));
            for (int id : new int[] {R.id.distance, R.id.next_road}) {
                TextView t = (TextView) page.get().findViewById(id);
                int[] at = new int[2];
                t.getLocationInWindow(at);
                assertTrue("a previewed step's text is shown, at " + at[0] + "," + at[1] + " " + t.getWidth() + "x" + t.getHeight(), t.isShown()
                        && t.getText().length() > 0 && t.getWidth() > 0 && at[1] >= 0 && at[0] + t.getWidth() <= decor.getWidth() && at[1] + t.getHeight() <= decor.getHeight());
            }
            assertFalse("the prev arrow keeps clear of the step's turn icon", prev.isShown() && com.tencent.map.app.CoreFlow.overlap(prev, page.get().findViewById(R.id.action)));
            if (prev.isShown() && next.isShown()) {
                assertTrue("Continue lies clear of both arrows", resume.isShown() && !com.tencent.map.app.CoreFlow.overlap(resume, next) && !com.tencent.map.app.CoreFlow.overlap(resume, prev));
            }
            turned |= NavTestSupport.showsIcon(page.get(), R.id.action, R.drawable.navi_icon_2, R.drawable.navi_icon_3);
        } while (next.isShown());
        assertTrue("a step's signpost shows its turn", turned);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, prev);
        assertTrue("back a step", nav.until(() -> {
            decor.draw(screen);
            decor.draw(screen);
            return next.isShown();
        }, 3000));
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, resume);
        assertTrue("Continue, tapped by finger, leaves the preview", nav.until(() -> !resume.isShown() && map.findViewById(R.id.back).isShown(), 3000));
        java.util.List<com.tencent.map.ama.protocol.common.Point> asked = NavTestSupport.routeStarts("CMD_ROUTE_WALK");
        // walking off to the north, away from the route
        double lat = p.getLatitudeE6() / 1E6, lon = p.getLongitudeE6() / 1E6;
        for (int step = 1; step <= 10 && asked.isEmpty(); step++) {
            lat += 0.0002;
            nav.fix(lat, lon, 0, 1.5f);
            nav.until(() -> !asked.isEmpty(), 1000);
        }
        nav.until(() -> RouteNavData.getInstance().getRoute() != route, 10000);
        assertFalse("a new walk route was asked for", asked.isEmpty());
        assertTrue("from the walker's position", NavTestSupport.near(asked.get(0).latitude, asked.get(0).longitude, lat, lon));
        GeoPoint start = (GeoPoint) RouteNavData.getInstance().getRoute().points.get(0);
        assertTrue("the new route starts there", NavTestSupport.near(start.getLatitudeE6(), start.getLongitudeE6(), lat, lon));
    }

    /** The route screen's tracker follows the fixes along the shown route. */
    @Test
    public void routeTrackingFollowsTheFixes() throws Exception {
        NavTestSupport nav = nav();
        nav.openMap();
        // the route screen of a car route tracks it by itself when the car stands at its start
        nav.routeScreen(R.id.car);
        Route route = RouteResultCache.getInstance().getSelectedRoute();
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

    /**
     * Step preview: the line framed for a step runs 20 m past its turn (cut within the step's second
     * stretch), and a shorter step keeps its end point.
     */
    @Test
    public void previewedStepLineEndsWhereItShould() {
        GeoPoint turn = new GeoPoint(39910000, 116399000);
        java.util.ArrayList<GeoPoint> ahead = new java.util.ArrayList<GeoPoint>(java.util.Arrays.asList(
                new GeoPoint(39910100, 116399000), new GeoPoint(39910300, 116399000)));
        java.util.ArrayList cut = com.tencent.map.ama.navigation.support.RouteGeometry.mergePoints(turn, ahead, new java.util.ArrayList(), 0);
        assertEquals("cut 20 m on", 20, com.tencent.map.ama.util.TransformUtil.distanceBetweenPoints(turn, (GeoPoint) cut.get(cut.size() - 1)), 1);
        java.util.ArrayList whole = com.tencent.map.ama.navigation.support.RouteGeometry.mergePoints(turn, ahead, new java.util.ArrayList(), 100);
        assertEquals("the step's end", ahead.get(1), whole.get(whole.size() - 1));
    }

    /** Simulated walk (debug mode): the simulator's fixes run on to the route's end point. */
    @Test
    public void simulatedWalkReachesTheEnd() throws Exception {
        Route route = new Route();
        route.points.add(new GeoPoint(39910000, 116399000));
        route.points.add(new GeoPoint(39910300, 116399000));
        route.segments.add(new com.tencent.map.ama.route.data.BaseRouteData());
        RouteNavData.getInstance().setRoute(route);
        java.util.List<Double> lats = new java.util.concurrent.CopyOnWriteArrayList<Double>();
        new com.tencent.map.ama.navigation.simulate.LocationSimulator(r -> lats.add(r.latitude));
        assertTrue("a fix at the end point", nav().until(() -> lats.contains(39910300 / 1E6), 10000));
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

    /** With the car log open, navigation messages go to a car_log_ file under nav/nav_log. */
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
    /** The navigation's last fix (its NavLocationManager) of the car navigation on the map. */
    private static com.tencent.map.location.LocationObserver.LocationResult carFix(MapActivity map) throws Exception {
        Object controller = field(map.getState(), "navController");
        Object producer = controller == null ? null : field(controller, "pointsProducer");
        return producer == null ? null : ((com.tencent.map.ama.navigation.gps.NavLocationManager) producer).getLastLocation();
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Replay: a drive's track (nav/log, kept as track_go.log) is replayed by a navigation started after the
     * search box's debug command: the navigation takes the recorded route and the recorded fixes.
     */
    @Test
    public void trackLogIsReplayedInDebugMode() throws Exception {
        NavTestSupport nav = nav();
        MapActivity map = nav.openMap();
        File logDir = QStorageManager.getInstance().getAppRootDir(2, "nav/log");
        File zipDir = QStorageManager.getInstance().getAppRootDir(2, "nav/zip");
        // a drive from the route screen's navigate button, with a fix on the route
        nav.routeScreen(R.id.car);
        Route driven = RouteResultCache.getInstance().getSelectedRoute();
        com.tencent.map.ama.navigation.ui.car.CarNavUtil.setLawAgreed(map);
        map.findViewById(R.id.nav).performClick();
        assertTrue(nav.followMap());
        GeoPoint p = (GeoPoint) driven.points.get(1);
        for (int i = 0; i < 3; i++) { // the receiver reports about once a second
            nav.fix(p.getLatitudeE6() / 1E6 + i * 1E-5, p.getLongitudeE6() / 1E6, 90, 12);
            nav.until(() -> false, 1000);
        }
        assertTrue(nav.until(() -> carFix(map) != null, 5000));
        double lat = carFix(map).latitude, lon = carFix(map).longitude;
        // back ends the drive: the track log is closed and zipped
        map.getState().onBackKey();
        nav.run.settle();
        nav.until(() -> zipDir.list() != null && zipDir.list().length > 0 && zipDir.listFiles()[0].length() > 0, 10000);
        File track = null;
        for (File f : logDir.listFiles()) {
            track = f.getName().startsWith("nav_log_") ? f : track;
        }
        assertNotNull("the drive's track was logged", track);
        Files.copy(track.toPath(), new File(logDir, "track_go.log").toPath());
        while (!(map.getState() instanceof com.tencent.map.app.MapStateEmpty)) {
            map.getState().onBackKey();
            nav.run.settle();
        }
        map.findViewById(R.id.map).performClick(); // the map tab, with the search box
        nav.run.settle();
        // the debug command, typed in the search box
        com.tencent.map.ama.poi.ui.SearchFlow.openSearch(nav.run, map);
        android.widget.EditText box = null;
        for (android.view.View v : map.getWindow().getDecorView().getFocusables(android.view.View.FOCUS_DOWN)) {
            box = v.getId() == R.id.input && v instanceof android.widget.EditText && v.isShown() ? (android.widget.EditText) v : box;
        }
        box.setText("轨迹导航");
        box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        try {
            assertTrue(com.tencent.map.ama.navigation.log.TrackLogPlayer.debugMode);
            map.getState().onBackKey();
            nav.run.settle();
            // the route screen's navigate button now replays the track instead of following the receiver
            nav.routeScreen(R.id.car);
            map.findViewById(R.id.nav).performClick();
            assertTrue(nav.followMap());
            assertTrue(map.getState() instanceof MapStateCarNav);
            Route replayed = RouteNavData.getInstance().getRoute();
            assertTrue("the recorded route", replayed != RouteResultCache.getInstance().getSelectedRoute()
                    && driven.points.equals(replayed.points));
            assertTrue("the recorded fix", nav.until(() -> carFix(map) != null
                    && Math.abs(carFix(map).latitude - lat) < 1E-6 && Math.abs(carFix(map).longitude - lon) < 1E-6, 15000));
        } finally {
            com.tencent.map.ama.navigation.log.TrackLogPlayer.debugMode = false;
        }
    }
}
