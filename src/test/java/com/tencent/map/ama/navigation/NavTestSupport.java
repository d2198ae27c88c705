package com.tencent.map.ama.navigation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.route.RouteCallback;
import com.tencent.map.ama.navigation.route.RouteSearcher;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.app.MapActivity;
import com.tencent.map.location.LocationObserver;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** Starts the map screen, feeds GPS fixes and asks the app for car routes, for the navigation tests. */
public final class NavTestSupport {
    public final ProgramRunner run = new ProgramRunner();
    public ActivityController<MapActivity> map;

    /** The device is on Wi-Fi (the state the street view and download screens assume without asking). */
    public static void wifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                ProgramRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @SuppressWarnings("unchecked")
    public MapActivity openMap() throws Exception {
        wifi();
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        map = (ActivityController<MapActivity>) run.controller(com.tencent.map.app.CoreFlow.openMap(run));
        return map.get();
    }

    /** The route tab's stops (RouteJobsTest.pickEnds): the walker or car stands at the first. */
    public static final double FROM_LAT = 39.9105, FROM_LON = 116.3990;

    /**
     * Plans routes of a type (tab R.id.car or R.id.walk) on the route tab between RouteJobsTest's
     * stops and, standing at the first stop, taps the first route of the list: the route screen shows it.
     */
    public com.tencent.map.ama.route.ui.MapStateRoute routeScreen(int tab) throws Exception {
        com.tencent.map.ama.route.ui.MapStateRouteSearch search = com.tencent.map.ama.route.ui.RouteJobsTest.openRouteTab(run, map.get());
        map.get().findViewById(tab).performClick();
        com.tencent.map.ama.route.ui.RouteJobsTest.pickEnds(run, map.get(), search);
        final android.widget.ListView list = (android.widget.ListView) map.get().findViewById(com.tencent.qrom.map.R.id.route_list);
        until(() -> firstRoute(list) >= 0, 15000);
        fix(FROM_LAT, FROM_LON, 90, 1);
        list.performItemClick(null, firstRoute(list), 0);
        followMap();
        return (com.tencent.map.ama.route.ui.MapStateRoute) map.get().getState();
    }

    private static int firstRoute(android.widget.ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Route) {
                return i;
            }
        }
        return -1;
    }

    /** The first view under root with the id whose text is the string resource (null if none). */
    public static android.view.View find(android.view.View root, int id, int text) {
        if (root.getId() == id && root instanceof android.widget.TextView
                && root.getContext().getString(text).contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View v = find(((android.view.ViewGroup) root).getChildAt(i), id, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Ends what a test started, as the user does (back ends a navigation) and leaves the map, so the next test of the
     * class (same JVM, same singletons) starts anew: the route tracker, the stored route, the map state cache
     * and the location module.
     */
    public void end() throws Exception {
        if (map != null) {
            com.tencent.map.app.MapState state = map.get().getState();
            if (state instanceof com.tencent.map.ama.navigation.ui.car.MapStateCarNav
                    || state instanceof com.tencent.map.ama.navigation.ui.walk.MapStateWalkNav) {
                state.onBackKey();
                run.settle();
            }
        }
        com.tencent.map.ama.navigation.ui.guidance.NavStateManager.getInstance().release();
        com.tencent.map.ama.navigation.data.RouteNavData.getInstance().setRoute(null);
        MapActivity.isNavigating = false;
        MapActivity.isWalkNavigating = false;
        com.tencent.map.app.MapStateFactory.reset();
        if (map != null) {
            map.pause().stop().destroy();
            map = null;
        }
        // the next test gets a new device LocationManager: the location module registers on it when the map starts again
        com.tencent.map.location.LocationAPI.getInstance().stopLocation();
    }

    /** Hands the map intent the program started last to the running map screen. */
    public boolean followMap() throws Exception {
        Intent next = shadowOf(ProgramRunner.app()).getNextStartedActivity();
        if (next == null || next.getComponent() == null
                || !MapActivity.class.getName().equals(next.getComponent().getClassName())) {
            return false;
        }
        map.newIntent(next);
        run.settle();
        return true;
    }

    /**
     * Lets the program run until the condition holds, for at least ms of its clock and of real time (a slow machine
     * gives background threads as long): the main looper's clock moves 100 ms a step (delayed posts on it run).
     */
    public boolean until(java.util.concurrent.Callable<Boolean> cond, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        for (long t = 0; t < ms || System.currentTimeMillis() < end; t += 100) {
            if (Boolean.TRUE.equals(cond.call())) {
                return true;
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return Boolean.TRUE.equals(cond.call());
    }

    static LocationManager locationManager() {
        return (LocationManager) ProgramRunner.app().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The start points of the route requests of a command (CMD_ROUTE_CAR or CMD_ROUTE_WALK) that reach the stand-in
     * from now on, until the next test's server registers its handlers anew.
     */
    @SuppressWarnings("unchecked")
    public static java.util.List<com.tencent.map.ama.protocol.common.Point> routeStarts(final String cmd) throws Exception {
        java.lang.reflect.Field f = standin.Jce.class.getDeclaredField("handlers");
        f.setAccessible(true);
        final standin.Jce.JceHandler answer = ((java.util.Map<String, standin.Jce.JceHandler>) f.get(null)).get(cmd);
        final java.util.List<com.tencent.map.ama.protocol.common.Point> starts =
                new java.util.concurrent.CopyOnWriteArrayList<com.tencent.map.ama.protocol.common.Point>();
        standin.Jce.on(cmd, call -> {
            starts.add(cmd.equals("CMD_ROUTE_CAR") ? call.read(new com.tencent.map.ama.protocol.routesearch.CarRouteReq()).start.point
                    : call.read(new com.tencent.map.ama.protocol.routesearch.WalkRouteReq()).start.point);
            return answer.handle(call);
        });
        return starts;
    }

    /** Whether a point (E6) lies within about 30 m of (lat, lon). */
    public static boolean near(int latE6, int lonE6, double lat, double lon) {
        return Math.abs(latE6 / 1E6 - lat) < 0.0003 && Math.abs(lonE6 / 1E6 - lon) < 0.0003;
    }

    /** A GPS fix as the device's receiver reports it. */
    public void fix(double lat, double lon, float bearing, float speed) throws Exception {
        Location l = ProgramRunner.fixAt(lat, lon);
        l.setBearing(bearing);
        l.setSpeed(speed);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(l);
        run.settle();
    }

    /** Whether an image with the id under root shows one of the pictures res (by resource: some turns share a picture). */
    public static boolean showsIcon(android.view.View root, int id, int... res) {
        for (int i = 0; root.getId() == id && root instanceof android.widget.ImageView && i < res.length; i++) {
            android.graphics.drawable.Drawable d = ((android.widget.ImageView) root).getDrawable();
            if (d != null && d.getConstantState() == root.getResources().getDrawable(res[i], null).getConstantState()) {
                return true;
            }
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            if (showsIcon(((android.view.ViewGroup) root).getChildAt(i), id, res)) {
                return true;
            }
        }
        return false;
    }

    public static Poi poi(String name, double lat, double lon) {
        Poi p = new Poi();
        p.name = name;
        p.point = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
        return p;
    }

    /** A car route from (lat, lon) to the POI, as the app asks the route service for it. */
    public Route carRoute(final double lat, final double lon, Poi to) throws Exception {
        final AtomicReference<Route> found = new AtomicReference<Route>();
        new RouteSearcher().searchTo(to, new RouteCallback() {
            public LocationObserver.LocationResult getLocationResult() {
                LocationObserver.LocationResult r = new LocationObserver.LocationResult();
                r.latitude = lat;
                r.longitude = lon;
                r.status = 2;
                return r;
            }

            public int getSourceType() {
                return 1;
            }

            public void onNoRoute() {
            }

            public void onRoadBounds(ArrayList list) {
            }

            public void onRoute(Route route) {
                found.set(route);
            }

            public boolean shouldRecord() {
                return false;
            }
        });
        until(() -> found.get() != null, 15000);
        return found.get();
    }
    /** A walking route between two POIs, as the app asks the walk route service for it. */
    public Route walkRoute(Poi from, Poi to) throws Exception {
        final AtomicReference<Route> found = new AtomicReference<Route>();
        com.tencent.map.service.MapService.getService(10).search(
                new com.tencent.map.service.walk.WalkRouteParam(com.tencent.map.app.MapActivity.tencentMap.getCurCity(), from, to),
                new com.tencent.map.common.Listener() {
                    public void onResult(int type, int code, Object result) {
                        if (code == 0 && result instanceof com.tencent.map.ama.route.search.RouteSearchResult) {
                            com.tencent.map.ama.route.search.RouteSearchResult r = (com.tencent.map.ama.route.search.RouteSearchResult) result;
                            if (r.routes != null && !r.routes.isEmpty()) {
                                found.set(r.routes.get(0));
                            }
                        }
                    }
                });
        until(() -> found.get() != null, 15000);
        return found.get();
    }
}
