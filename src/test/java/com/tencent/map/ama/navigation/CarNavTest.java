package com.tencent.map.ama.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.LocationManager;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.ui.car.CarNavUtil;
import com.tencent.map.ama.navigation.ui.car.MapStateCarNav;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.PoiDetailManager;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.MapActivity;
import com.tencent.map.model.NamedGeoPoint;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Car navigation from the map screen, run on the native engine stand-in and the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class CarNavTest {

    private NavTestSupport nav;
    private MapActivity map;
    private Route route;

    /** Each test ends its navigation as the user does (back ends it) and leaves the map, so the next starts anew. */
    @org.junit.After
    public void endNavigation() throws Exception {
        if (nav != null) {
            nav.end();
        }
    }

    static final double START_LAT = 39.908720, START_LON = 116.391000;

    /**
     * For the jobs after the start: car navigation on a route to the mall past Chang'an Avenue (where the traffic
     * service has an event). Starting from the route screen's buttons is job 1's and job 2's test.
     */
    private MapStateCarNav startNav(boolean real) throws Exception {
        nav = new NavTestSupport();
        map = nav.openMap();
        nav.fix(START_LAT, START_LON, 90, 10);
        route = nav.carRoute(START_LAT, START_LON, NavTestSupport.poi("Grand Mall", 39.911000, 116.395400));
        assertNotNull("the route service answers a car route", route);
        if (real) {
            CarNavUtil.setLawAgreed(map);
            CarNavUtil.startCarNavigation(map, route);
        } else {
            CarNavUtil.startSimulatedNav(map, route);
        }
        assertTrue(nav.followMap());
        assertTrue(map.getState() instanceof MapStateCarNav);
        return (MapStateCarNav) map.getState();
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private String text(int id) {
        TextView v = (TextView) map.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /**
     * Job 1: the route screen's navigate button asks to turn GPS on where the device has no receiver, then for the
     * agreement; agreeing opens car navigation on the route.
     */
    @Test
    public void startsCarNavigationAfterTheAgreement() throws Exception {
        nav = new NavTestSupport();
        map = nav.openMap();
        nav.routeScreen(R.id.car);
        route = RouteResultCache.getInstance().getSelectedRoute();
        android.view.View go = map.findViewById(R.id.nav);
        org.robolectric.shadows.ShadowLocationManager gps = shadowOf(NavTestSupport.locationManager());
        gps.removeProvider(LocationManager.GPS_PROVIDER);
        go.performClick();
        Dialog noGps = ProgramRunner.dialog();
        assertTrue(ProgramRunner.texts(noGps.getWindow().getDecorView()).contains(map.getString(R.string.gps_disable_message)));
        noGps.dismiss();
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        go.performClick();
        Dialog law = ProgramRunner.dialog();
        assertTrue(law.isShowing());
        assertTrue(ProgramRunner.click(law.getWindow().getDecorView(), map.getString(R.string.law_agree)));
        assertTrue(CarNavUtil.isLawAgreed(map));
        assertTrue(nav.followMap());
        assertTrue(map.getState() instanceof MapStateCarNav);
        assertEquals(route, RouteNavData.getInstance().getRoute());
    }

    /** Job 2: the route screen's simulated navigation moves along the route by itself and counts the distance down. */
    @Test
    public void simulatedDriveMovesAlongTheRoute() throws Exception {
        nav = new NavTestSupport();
        map = nav.openMap();
        nav.routeScreen(R.id.car);
        final android.view.View root = map.getWindow().getDecorView();
        // the route's detail page (with its buttons) is filled shortly after the route screen opens
        nav.until(() -> NavTestSupport.find(root, R.id.right_info, R.string.simu_nav) != null, 5000);
        NavTestSupport.find(root, R.id.right_info, R.string.simu_nav).performClick();
        assertTrue(nav.followMap());
        assertTrue(map.getState() instanceof MapStateCarNav);
        nav.until(() -> !text(R.id.left_num).isEmpty(), 8000);
        String first = text(R.id.left_num) + text(R.id.left_text);
        assertFalse("the distance to the next turn is shown", first.isEmpty());
        nav.until(() -> !first.equals(text(R.id.left_num) + text(R.id.left_text)), 20000);
        assertFalse("and it changes as the car moves", first.equals(text(R.id.left_num) + text(R.id.left_text)));
    }

    /** Job 3: the navigate control of a tapped place's card searches the route from the current fix and starts car navigation. */
    @Test
    public void navigatesToAPoi() throws Exception {
        nav = new NavTestSupport();
        map = nav.openMap();
        com.tencent.map.ama.poi.ui.SearchFlow.installCityData(); // the city's places, as the place card expects
        nav.fix(NavTestSupport.FROM_LAT, NavTestSupport.FROM_LON, 90, 10);
        CarNavUtil.setLawAgreed(map);
        // the engine hands the tapped label to the map's label listener; the card asks the search service for the place
        map.baseView.getAnnoMarkerOverlay().selectPoint(new NamedGeoPoint("Museum of Maps", new GeoPoint(39912500, 116397500)));
        // the card (rebuilt as the search service adds the details) gives its navigate control the place
        assertTrue("the card shows the place", nav.until(() -> PoiDetailManager.getInstance().getSelectedPoi() != null
                && !android.text.TextUtils.isEmpty(PoiDetailManager.getInstance().getSelectedPoi().addr)
                && field(shadowOf((android.view.View) map.getWindow().getDecorView().findViewById(R.id.nav)).getOnClickListener(), "poi") != null, 15000));
        Poi museum = PoiDetailManager.getInstance().getSelectedPoi();
        map.getWindow().getDecorView().findViewById(R.id.nav).performClick();
        assertTrue(nav.followMap());
        assertTrue(map.getState() instanceof MapStateCarNav);
        nav.until(() -> RouteNavData.getInstance().getRoute() != null, 30000);
        Route r = RouteNavData.getInstance().getRoute();
        assertNotNull(r);
        GeoPoint end = (GeoPoint) r.points.get(r.points.size() - 1);
        assertTrue("the route ends at the place", Math.abs(end.getLatitudeE6() - museum.point.getLatitudeE6()) < 2000);
    }

    /** Job 4 and 6: fixes along the route show the next turn's distance and road, and prompts are spoken. */
    @Test
    public void guidanceFollowsTheFixes() throws Exception {
        startNav(true);
        GeoPoint p = (GeoPoint) route.points.get(1);
        // the receiver reports the car's position about once a second
        for (int i = 0; i < 10 && text(R.id.left_num).isEmpty(); i++) {
            nav.fix(p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6, 90, 12);
            nav.until(() -> !text(R.id.left_num).isEmpty(), 1000);
        }
        assertFalse(text(R.id.left_num).isEmpty());
        assertFalse("the next road is named", text(R.id.road_name).isEmpty());
        nav.until(() -> com.iflytek.tts.TtsService.Tts.JniIsCreated(), 5000);
        assertTrue("a prompt went to the speech engine", com.iflytek.tts.TtsService.Tts.JniIsCreated());
        // a ringing phone pauses the prompts
        shadowOf((android.telephony.TelephonyManager) map.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING);
        Object voice = field(field(map.getState(), "navController"), "routeController");
        assertFalse("no prompt during a call", (Boolean) voice.getClass().getMethod("canSpeak").invoke(voice));
    }

    /** Job 7: two fixes far off the route ask for a new route from where the car is. */
    @Test
    public void offRouteReroutes() throws Exception {
        startNav(true);
        int before = nav.run.server.requests().size();
        nav.fix(39.920000, 116.380000, 0, 10);
        nav.fix(39.920300, 116.380000, 0, 10);
        nav.until(() -> nav.run.server.requests().size() > before, 5000);
        assertTrue("a reroute request reached the route service", nav.run.server.requests().size() > before);
    }

    /** Job 9 and 6: the menu mutes the voice prompts and opens the route details. */
    @Test
    public void menuMutesVoiceAndShowsRouteDetails() throws Exception {
        MapStateCarNav state = startNav(true);
        boolean muted = Settings.getInstance().getBoolean("CAR_NAV_VOICE_BROADCAST_PAUSED");
        map.findViewById(R.id.right_btn).performClick();
        Dialog menu = ProgramRunner.dialog();
        assertTrue(menu.isShowing());
        android.widget.ListView list = (android.widget.ListView) menu.findViewById(R.id.list);
        list.performItemClick(null, 4, 4);
        assertEquals(!muted, Settings.getInstance().getBoolean("CAR_NAV_VOICE_BROADCAST_PAUSED"));
        list.performItemClick(null, 1, 1);
        nav.run.settle();
        assertEquals(android.view.View.VISIBLE, map.findViewById(R.id.route_detail_view).getVisibility());
        assertNotNull(state);
    }
    /** Job 8: the route's live traffic comes from the traffic service and reaches the car navigation. */
    @Test
    public void liveTrafficArrivesForTheRoute() throws Exception {
        startNav(true);
        final java.util.concurrent.atomic.AtomicReference<com.tencent.map.ama.protocol.rttradio.OnRouteRes> got =
                new java.util.concurrent.atomic.AtomicReference<com.tencent.map.ama.protocol.rttradio.OnRouteRes>();
        com.tencent.map.ama.navigation.data.OnRoutePoller.getInstance().addListener((id, res) -> got.set(res));
        com.tencent.map.ama.navigation.data.OnRoutePoller.getInstance().start();
        nav.until(() -> got.get() != null, 8000);
        assertNotNull(got.get());
        assertEquals("Heavy traffic on Chang'an Avenue", got.get().events.get(0).msg);
    }

    /** Job 5: the junction and camera pictures of the route are fetched and cached when guidance loads the route. */
    @Test
    public void junctionPicturesAreFetched() throws Exception {
        // the storage has room (1 GB free), as the caches check before writing; the caches' folders were fixed when
        // an earlier test of this JVM loaded them, so they are pointed at this test's storage as a new process has them
        String root = com.tencent.map.ama.storage.QStorageManager.getInstance().getStorageRootDir().getAbsolutePath();
        org.robolectric.shadows.ShadowStatFs.registerStats(root, 1 << 18, 1 << 18, 1 << 18);
        com.tencent.map.ama.navigation.image.EnlargeImageCache.cacheDir = root + "/SOSOMap/enlargepic";
        com.tencent.map.ama.navigation.image.RouteImagePrefetcher.cacheDir = root + "/SOSOMap/camerawebp";
        startNav(true);
        final java.io.File junction = new java.io.File(com.tencent.map.ama.navigation.image.EnlargeImageCache.cacheDir, "arrow_3_0.png.dat");
        final java.io.File camera = new java.io.File(com.tencent.map.ama.navigation.image.RouteImagePrefetcher.cacheDir, "view_0_0.png.dat");
        nav.until(() -> junction.length() > 0 && camera.length() > 0, 20000);
        String asked = nav.run.server.requests().toString();
        assertTrue(asked.contains("/junction/pattern_3_0.png") && asked.contains("/junction/arrow_3_0.png"));
        assertTrue(asked.contains("/camera/view_0_0.png"));
        assertTrue("the junction picture is cached", junction.length() > 0);
        assertTrue("the camera picture is cached", camera.length() > 0);
    }

    /** Job 10: navigation listens for the screen going off. */
    @Test
    public void screenOffIsWatchedDuringNavigation() throws Exception {
        startNav(true);
        boolean found = false;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w
                : org.robolectric.Shadows.shadowOf(ProgramRunner.app()).getRegisteredReceivers()) {
            found |= w.getBroadcastReceiver().getClass().getSimpleName().equals("CarScreenOffReceiver")
                    && w.getIntentFilter().hasAction(android.content.Intent.ACTION_SCREEN_OFF);
        }
        assertTrue(found);
    }
}
