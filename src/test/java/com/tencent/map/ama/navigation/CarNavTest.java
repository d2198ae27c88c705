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
     * For the tests after the start: car navigation on a route to the mall past Chang'an Avenue (where the traffic
     * service has an event). Starting from the route screen's buttons has tests of its own.
     */
    private MapStateCarNav startNav(boolean real) throws Exception {
        return startNav(real, START_LAT, START_LON, NavTestSupport.poi("Grand Mall", 39.911000, 116.395400));
    }

    private MapStateCarNav startNav(boolean real, double lat, double lon, Poi to) throws Exception {
        nav = new NavTestSupport();
        map = nav.openMap();
        nav.fix(lat, lon, 90, 10);
        route = nav.carRoute(lat, lon, to);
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

    /** Whether v lies inside the area that card covers on the window. */
    private static boolean within(android.view.View v, android.view.View card) {
        int[] a = new int[2], b = new int[2];
        v.getLocationInWindow(a);
        card.getLocationInWindow(b);
        return v.isShown() && a[1] >= b[1] && a[1] + v.getHeight() <= b[1] + card.getHeight();
    }

    private static android.widget.ProgressBar progressBar(android.view.View v) {
        if (v instanceof android.widget.ProgressBar && v.isShown()) {
            return (android.widget.ProgressBar) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.ProgressBar bar = progressBar(((android.view.ViewGroup) v).getChildAt(i));
            if (bar != null) {
                return bar;
            }
        }
        return null;
    }

    /** How many pixels of the part, as the bottom bar draws it, are light (near white). */
    private static int light(android.view.View bar, android.view.View part) {
        int n = 0;
        for (int colour : drawn(bar, part)) {
            n += (colour & 0xC0C0C0) == 0xC0C0C0 ? 1 : 0;
        }
        return n;
    }

    /** The colour of the part's centre, as the bar draws it. */
    private static int centre(android.view.View bar, android.view.View part) {
        return drawn(bar, part)[part.getHeight() / 2 * part.getWidth() + part.getWidth() / 2];
    }

    /** The part's pixels, row by row, as the bar draws them. */
    private static int[] drawn(android.view.View bar, android.view.View part) {
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        bar.draw(new android.graphics.Canvas(drawn));
        int[] a = new int[2], b = new int[2], pixels = new int[part.getWidth() * part.getHeight()];
        part.getLocationInWindow(a);
        bar.getLocationInWindow(b);
        drawn.getPixels(pixels, 0, part.getWidth(), a[0] - b[0], a[1] - b[1], part.getWidth(), part.getHeight());
        return pixels;
    }

    /** Whether v, as the HUD draws it (flipped top to bottom while mirrored), overlaps the control on the window. */
    private static boolean drawnOver(android.view.View v, android.view.View hud, android.view.View control) {
        int[] a = new int[2], h = new int[2], c = new int[2];
        v.getLocationInWindow(a);
        hud.getLocationInWindow(h);
        control.getLocationInWindow(c);
        int top = ((com.tencent.map.common.view.MirrorView) hud.findViewById(R.id.mirror_view)).isMirror() ? 2 * h[1] + hud.getHeight() - a[1] - v.getHeight() : a[1];
        return a[0] < c[0] + control.getWidth() && c[0] < a[0] + v.getWidth() && top < c[1] + control.getHeight() && c[1] < top + v.getHeight();
    }

    private String text(int id) {
        TextView v = (TextView) map.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /**
     * The route screen's navigate button asks to turn GPS on where the device has no receiver, then for the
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
        // the navigate button reads as one on the closed route card and is tapped by finger where it lies
        assertEquals(map.getString(R.string.route_navigate), ((android.widget.TextView) go).getText().toString());
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, go);
        Dialog noGps = ProgramRunner.dialog();
        assertTrue(ProgramRunner.texts(noGps.getWindow().getDecorView()).contains(map.getString(R.string.gps_disable_message)));
        noGps.dismiss();
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, go);
        Dialog law = ProgramRunner.dialog();
        assertTrue(law.isShowing());
        assertTrue(ProgramRunner.click(law.getWindow().getDecorView(), map.getString(R.string.law_agree)));
        assertTrue(CarNavUtil.isLawAgreed(map));
        assertTrue(nav.followMap());
        assertTrue(map.getState() instanceof MapStateCarNav);
        assertEquals(route, RouteNavData.getInstance().getRoute());
        // Exit on the bottom bar is finger-sized (it was its 23 px word alone); a finger tap on it ends the navigation
        nav.run.settle();
        android.view.View exit = map.findViewById(R.id.left_btn);
        assertTrue("Exit " + exit.getWidth() + " px wide", exit.getWidth() >= 48 * map.getResources().getDisplayMetrics().density);
        // the remaining distance and time lie whole on the bar, in light letters (the distance was hidden, the time dark grey)
        android.view.View bar = map.findViewById(R.id.bottom_bar);
        for (int id : new int[] {R.id.real_distance, R.id.real_time}) {
            TextView t = (TextView) map.findViewById(id);
            nav.until(() -> t.isShown() && t.length() > 0, 5000);
            int[] at = new int[2];
            t.getLocationInWindow(at);
            assertTrue(t.getText() + " at " + at[0] + " " + t.getWidth() + " px wide, " + light(bar, t) + " px light", within(t, bar) && at[0] >= exit.getRight()
                    && at[0] + t.getWidth() <= map.findViewById(R.id.right_btn).getLeft()
                    && t.getWidth() >= t.getPaint().measureText(t.getText().toString()) && light(bar, t) > 0);
        }
        java.util.List<?> heard = (java.util.List<?>) field(map.mapView.getMapController(), "surfaceChangedListeners");
        assertTrue("the navigation hears the map's surface changes", heard.toString().contains("ZoomScaleSurfaceListener"));
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, exit);
        assertTrue(nav.until(() -> !(map.getState() instanceof MapStateCarNav), 5000));
        // the map lets go of the navigation it left
        assertFalse(heard.toString(), heard.toString().contains("ZoomScaleSurfaceListener"));
    }

    /** The route screen's simulated navigation moves along the route by itself and counts the distance down. */
    @Test
    public void simulatedDriveMovesAlongTheRoute() throws Exception {
        nav = new NavTestSupport();
        map = nav.openMap();
        nav.routeScreen(R.id.car);
        final android.view.View root = map.getWindow().getDecorView();
        // the route's detail page (with its buttons) is filled shortly after the route screen opens
        nav.until(() -> NavTestSupport.find(root, R.id.right_info, R.string.simu_nav) != null, 5000);
        // the route screen follows the drive (it stands at the start): its thin bar lies on the card and moves a step a fix
        android.view.View card = (android.view.View) NavTestSupport.find(root, R.id.nav, R.string.route_navigate).getParent();
        android.widget.ProgressBar bar = progressBar(map.findViewById(R.id.detail_container));
        assertTrue("the bar lies on the card", within(bar, card));
        // every line of the route's summary lies whole on the card's front (five stacked lines cut the last two)
        java.util.concurrent.Callable<String> cut = () -> {
            for (int id : new int[] {R.id.distance, R.id.time, R.id.through, R.id.traffic, R.id.light}) {
                TextView t = (TextView) card.findViewById(id);
                if (!within(t, card) || t.getHeight() < t.getLineHeight()) {
                    return t.getText() + " " + t.getHeight() + " px";
                }
            }
            return "";
        };
        assertEquals("cut on the closed card", "", cut.call());
        int step = bar.getProgress();
        nav.fix(NavTestSupport.FROM_LAT, NavTestSupport.FROM_LON + 0.0005, 90, 10);
        assertTrue("a fix moves it", nav.until(() -> bar.getProgress() > step, 5000));
        // the card is dragged open by finger: it stops below the status bar strip, its distance line whole, the bar on it;
        // its Simulate button is tapped where it lies
        com.tencent.map.app.CoreFlow.drag(root, 160, 440, 160, 60);
        nav.run.settle();
        int[] line = new int[2];
        card.findViewById(R.id.distance).getLocationInWindow(line);
        assertTrue("the distance line at " + line[1], line[1] >= map.findViewById(R.id.status_bar).getHeight());
        assertTrue("the bar lies on the open card", within(bar, card));
        assertEquals("cut on the open card", "", cut.call());
        android.view.View simulate = NavTestSupport.find(root, R.id.right_info, R.string.simu_nav);
        int[] at = new int[2];
        simulate.getLocationInWindow(at);
        assertTrue("inside the window: " + at[1], simulate.getWidth() > 0 && at[1] + simulate.getHeight() <= root.getHeight());
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, simulate);
        assertTrue(nav.followMap());
        assertTrue(map.getState() instanceof MapStateCarNav);
        nav.until(() -> !text(R.id.left_num).isEmpty(), 8000);
        String first = text(R.id.left_num) + text(R.id.left_text);
        assertFalse("the distance to the next turn is shown", first.isEmpty());
        // Play/Pause, tapped by finger, changes its picture with its word, and back
        android.view.View play = map.findViewById(R.id.simulate_middle_icon), strip = map.findViewById(R.id.bottom_bar);
        int playing = centre(strip, play);
        for (int tap = 0; tap < 2; tap++) {
            com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.simulate_middle_btn));
            nav.run.settle();
            assertTrue("Play/Pause picture " + Integer.toHexString(playing), play.getWidth() > 0 && (centre(strip, play) != playing) == (tap == 0));
        }
        nav.until(() -> !first.equals(text(R.id.left_num) + text(R.id.left_text)), 20000);
        assertFalse("and it changes as the car moves", first.equals(text(R.id.left_num) + text(R.id.left_text)));
        // at the junction its picture covers the bar; a finger tap closes it: zoom-out comes back above the bar (it slid under it)
        android.view.View picture = map.findViewById(R.id.enlarge_pic), zoomOut = map.findViewById(R.id.zoom_out);
        assertTrue("the junction picture shows", nav.until(picture::isShown, 20000));
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, picture);
        assertTrue("the map's buttons come back", nav.until(() -> !picture.isShown() && zoomOut.isShown(), 10000));
        int[] zoom = new int[2], bottom = new int[2];
        zoomOut.getLocationInWindow(zoom);
        map.findViewById(R.id.bottom_bar).getLocationInWindow(bottom);
        assertTrue("zoom-out ends at " + (zoom[1] + zoomOut.getHeight()) + ", the bar starts at " + bottom[1],
                zoom[1] + zoomOut.getHeight() <= bottom[1]);
        // the Skip button shows its word; a finger tap (the drive playing) turns it on, and it shows so
        android.view.View skip = map.findViewById(R.id.right_btn), buttons = map.findViewById(R.id.bottom_bar);
        int off = light(buttons, skip);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, skip);
        nav.run.settle();
        assertTrue(off + " px light, then " + light(buttons, skip), off > 0 && light(buttons, skip) != off);
    }

    /** The navigate control of a tapped place's card searches the route from the current fix and starts car navigation. */
    @Test
    public void navigatesToAPoi() throws Exception {
        nav = new NavTestSupport();
        map = nav.openMap();
        nav.fix(NavTestSupport.FROM_LAT, NavTestSupport.FROM_LON, 90, 10);
        CarNavUtil.setLawAgreed(map);
        // the engine hands the tapped label to the map's label listener; the card asks the search service for the place
        map.baseView.getAnnoMarkerOverlay().selectPoint(new NamedGeoPoint("Museum of Maps", new GeoPoint(39912500, 116397500)));
        // the card (rebuilt as the search service adds the details) gives its navigate control the place
        assertTrue("the card shows the place", nav.until(() -> PoiDetailManager.getInstance().getSelectedPoi() != null
                && !android.text.TextUtils.isEmpty(PoiDetailManager.getInstance().getSelectedPoi().addr)
                && field(shadowOf((android.view.View) map.getWindow().getDecorView().findViewById(R.id.nav)).getOnClickListener(), "poi") != null, 15000));
        Poi museum = PoiDetailManager.getInstance().getSelectedPoi();
        // a finger drags the card open and taps its navigate control where it shows
        android.view.View drawer = map.getWindow().getDecorView().findViewById(R.id.nav);
        while (!(drawer instanceof com.tencent.map.common.view.ViewDrawerSimple)) {
            drawer = (android.view.View) drawer.getParent();
        }
        int[] at = new int[2];
        drawer.findViewById(0).getLocationInWindow(at);
        float x = at[0] + drawer.getWidth() / 2f, y = at[1] + 20;
        com.tencent.map.app.CoreFlow.drag(map.getWindow().getDecorView(), x, y, x, y - 300);
        nav.run.settle();
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, drawer.findViewById(R.id.nav));
        assertTrue(nav.followMap());
        assertTrue(map.getState() instanceof MapStateCarNav);
        nav.until(() -> RouteNavData.getInstance().getRoute() != null, 30000);
        Route r = RouteNavData.getInstance().getRoute();
        assertNotNull(r);
        GeoPoint end = (GeoPoint) r.points.get(r.points.size() - 1);
        assertTrue("the route ends at the place", Math.abs(end.getLatitudeE6() - museum.point.getLatitudeE6()) < 2000);
    }

    /** The prompts navigation hands the speech engine's thread, from the call on. */
    private static java.util.List<String> prompts() throws Exception {
        final java.util.List<String> said = new java.util.concurrent.CopyOnWriteArrayList<String>();
        java.lang.reflect.Field f = com.iflytek.tts.TtsHelper.class.getDeclaredField("ttsThread");
        f.setAccessible(true);
        f.set(com.iflytek.tts.TtsHelper.getInstance(), new com.iflytek.tts.TtsThread() {
            @Override
            public void read(com.iflytek.tts.TtsText text) {
                said.add(text.text);
                super.read(text);
            }
        });
        return said;
    }

    /**
     * Fixes along the route, within 200 m of its right turn, show the turn's distance and road, mark the
     * speed camera ahead and speak the turn.
     */
    @Test
    public void guidanceFollowsTheFixes() throws Exception {
        startNav(true);
        java.util.List<String> said = prompts();
        GeoPoint a = (GeoPoint) route.points.get(0), corner = (GeoPoint) route.points.get(1);
        // the car drives north towards the corner (253 m from the start) up to 140 m before it; the receiver
        // reports it about once a second
        for (double f = 0.1; f < 0.46; f += 0.05) {
            nav.fix((a.getLatitudeE6() + (corner.getLatitudeE6() - a.getLatitudeE6()) * f) / 1E6, a.getLongitudeE6() / 1E6, 0, 12);
            nav.until(() -> false, 1000);
        }
        assertFalse(text(R.id.left_num).isEmpty());
        assertEquals("the turn's road, not the destination", "Garden Street", text(R.id.road_name));
        assertTrue(said.toString(), said.toString().matches(".*In 1\\d0 metres, turn right onto Garden Street.*"));
        Object overlay = field(field(field(map.getState(), "navController"), "navHelper"), "navView");
        assertNotNull("the speed camera halfway along is marked", field(overlay, "eyeMarker"));
        // the crossing panel, tapped by finger, opens the head-up display: its time has its unit
        if (map.findViewById(R.id.enlarge_pic).isShown()) { // a junction picture cached by an earlier test covers it
            com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.enlarge_pic));
        }
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.crossing_info_view));
        TextView unit = (TextView) map.findViewById(R.id.hud).findViewById(R.id.time_minute_unit);
        assertTrue("the time's unit: " + unit.getText(), nav.until(() -> unit.isShown() && unit.getText().toString().trim().length() > 0, 5000));
        // the distance on one line; the time apart from the distance and clear of the top corners' buttons, mirrored
        // (as it starts) and, after a tap on Mirror, not
        android.view.View hud = map.findViewById(R.id.hud), time = hud.findViewById(R.id.time_minute_container);
        assertEquals("the distance on one line", 1, ((TextView) hud.findViewById(R.id.distance_text)).getLineCount());
        assertTrue("the time apart from the distance", time.getLeft() > hud.findViewById(R.id.distance_container).getRight());
        for (boolean mirrored : new boolean[] {true, false}) {
            assertEquals(mirrored, ((com.tencent.map.common.view.MirrorView) hud.findViewById(R.id.mirror_view)).isMirror());
            assertFalse("the time clear of Mirror", drawnOver(time, hud, hud.findViewById(R.id.mirror_switch)));
            assertFalse("the time clear of the close button", drawnOver(time, hud, hud.findViewById(R.id.close_view)));
            if (mirrored) {
                com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, hud.findViewById(R.id.mirror_switch));
            }
        }
        // the close button and the un-mirrored Mirror button each show a word drawn on their fill (each was a plain
        // square); a finger tap on Close leaves the display
        for (int id : new int[] {R.id.close_view, R.id.mirror_switch_btn}) {
            int[] px = drawn(hud, hud.findViewById(id));
            long word = java.util.Arrays.stream(px).filter(c -> c != px[0]).count();
            assertTrue(hud.getResources().getResourceEntryName(id) + ": " + word + " px of a word", word > px.length / 50);
        }
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, hud.findViewById(R.id.close_view));
        assertFalse("the display closed", hud.isShown());
        // a ringing phone pauses the prompts
        shadowOf((android.telephony.TelephonyManager) map.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING);
        Object voice = field(field(map.getState(), "navController"), "routeController");
        assertFalse("no prompt during a call", (Boolean) voice.getClass().getMethod("canSpeak").invoke(voice));
        // a drive of two hours: a route of 121 min (200 m north, then 60.5 km east), the car 100 m past its corner has
        // 120 min left, which the head-up display reads as 2:00 h
        nav.end();
        double cornerLat = START_LAT + 0.0018;
        startNav(true, START_LAT, START_LON, NavTestSupport.poi("Far Tower", cornerLat, START_LON + 0.7100));
        assertEquals(121, route.time);
        nav.fix(cornerLat, START_LON + 0.0012, 90, 12);
        if (map.findViewById(R.id.enlarge_pic).isShown()) {
            com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.enlarge_pic));
        }
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.crossing_info_view));
        android.view.View farHud = map.findViewById(R.id.hud);
        TextView hours = (TextView) farHud.findViewById(R.id.time_hour_number), hoursUnit = (TextView) farHud.findViewById(R.id.time_hour_unit);
        assertTrue("the time: " + hours.getText() + hoursUnit.getText(), nav.until(() -> hours.isShown()
                && "2:00 h".equals(hours.getText().toString() + hoursUnit.getText()), 5000));
    }

    /** Two fixes far off the route ask for a new route from where the car is. */
    @Test
    public void offRouteReroutes() throws Exception {
        startNav(true);
        java.util.List<com.tencent.map.ama.protocol.common.Point> asked = NavTestSupport.routeStarts("CMD_ROUTE_CAR");
        // the receiver reports the car, driving north far west of the route, about once a second
        double lat = 39.920000;
        for (int i = 0; i < 5 && asked.isEmpty(); i++) {
            nav.fix(lat += 0.0003, 116.380000, 0, 10);
            nav.until(() -> !asked.isEmpty(), 1000);
        }
        nav.until(() -> RouteNavData.getInstance().getRoute() != route, 10000);
        assertFalse("a car route was asked for", asked.isEmpty());
        assertTrue("from the car's position", NavTestSupport.near(asked.get(0).latitude, asked.get(0).longitude, lat, 116.380000));
        GeoPoint start = (GeoPoint) RouteNavData.getInstance().getRoute().points.get(0);
        assertTrue("the new route starts there", NavTestSupport.near(start.getLatitudeE6(), start.getLongitudeE6(), lat, 116.380000));
    }

    /** The menu mutes the voice prompts and opens the route details. */
    @Test
    public void menuMutesVoiceAndShowsRouteDetails() throws Exception {
        MapStateCarNav state = startNav(true);
        boolean muted = Settings.getInstance().getBoolean("CAR_NAV_VOICE_BROADCAST_PAUSED");
        // the menu button shows on the bottom bar (it was drawn in the bar's own colour); a finger tap opens the menu.
        // A junction picture (cached by an earlier test) covers the bar: a finger tap on it closes it
        nav.run.settle();
        if (map.findViewById(R.id.enlarge_pic).isShown()) {
            com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.enlarge_pic));
        }
        android.view.View bottom = map.findViewById(R.id.bottom_bar), menuButton = map.findViewById(R.id.right_btn);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        bottom.draw(new android.graphics.Canvas(drawn));
        int lit = 0;
        for (int x = menuButton.getLeft(); x < menuButton.getRight(); x++) {
            for (int y = menuButton.getTop(); y < menuButton.getBottom(); y++) {
                lit += drawn.getPixel(x, y) != 0xFF263238 ? 1 : 0;
            }
        }
        assertTrue(lit + " px of the menu button differ from the bar", lit > menuButton.getWidth() * menuButton.getHeight() / 2);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, menuButton);
        Dialog menu = ProgramRunner.dialog();
        assertTrue(menu.isShowing());
        nav.run.settle();
        // the rows are tapped by finger where they lie on the menu's window
        android.widget.ListView list = (android.widget.ListView) menu.findViewById(R.id.list);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(menu, list.getChildAt(4 - list.getFirstVisiblePosition()));
        assertEquals(!muted, Settings.getInstance().getBoolean("CAR_NAV_VOICE_BROADCAST_PAUSED"));
        if (!menu.isShowing()) {
            com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, menuButton);
            menu = ProgramRunner.dialog();
            list = (android.widget.ListView) menu.findViewById(R.id.list);
            nav.run.settle();
        }
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(menu, list.getChildAt(1 - list.getFirstVisiblePosition()));
        nav.run.settle();
        android.view.View details = map.findViewById(R.id.route_detail_view);
        assertEquals(android.view.View.VISIBLE, details.getVisibility());
        assertTrue("a step shows the right turn", NavTestSupport.showsIcon(details, R.id.car_direction_icon, R.drawable.car_action_turn_right));
        // and its picture tells it from a left turn and from straight on
        android.content.res.Resources res = map.getResources();
        android.graphics.Bitmap right = android.graphics.BitmapFactory.decodeResource(res, R.drawable.car_action_turn_right);
        assertFalse("the right turn's picture is the left turn's or straight on's",
                right.sameAs(android.graphics.BitmapFactory.decodeResource(res, R.drawable.car_action_turn_left))
                        || right.sameAs(android.graphics.BitmapFactory.decodeResource(res, R.drawable.car_action_straight)));
        // the steps lie below the title and the route's summary; Back, tapped by finger, closes the details
        android.view.View brief = details.findViewById(R.id.brief_view);
        int[] summary = new int[2], steps = new int[2];
        brief.getLocationInWindow(summary);
        details.findViewById(R.id.car_route_container).getLocationInWindow(steps);
        assertTrue("steps at " + steps[1] + ", summary ends at " + (summary[1] + brief.getHeight()),
                brief.getHeight() > 0 && steps[1] >= summary[1] + brief.getHeight());
        // a finger drags the steps up: the last block, the destination's name, comes whole into the window
        android.view.ViewGroup blocks = (android.view.ViewGroup) details.findViewById(R.id.car_route_container);
        android.view.View end = blocks.getChildAt(blocks.getChildCount() - 1).findViewById(R.id.road_name);
        com.tencent.map.app.CoreFlow.drag(map.getWindow().getDecorView(), 160, 440, 160, 120);
        nav.run.settle();
        end.getLocationInWindow(steps);
        assertTrue("the destination at y " + steps[1] + ", " + end.getHeight() + " px high",
                end.getHeight() > 0 && steps[1] + end.getHeight() <= map.getWindow().getDecorView().getHeight());
        // Back says what it is; the summary's count and the steps' distance stand apart from their words
        String shown = ProgramRunner.texts(details).toString();
        assertTrue(shown, ((TextView) details.findViewById(R.id.back)).getText().length() > 0
                && shown.matches("(?s).*traffic lights \\d.*") && shown.matches("(?s).*Head \\w+, Drive \\d.*"));
        // a tap on the page's title reaches nothing of the navigation screen beneath it (it opened the head-up display over it)
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, details.findViewById(R.id.title));
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, details.findViewById(R.id.back));
        assertEquals(android.view.View.GONE, details.getVisibility());
        assertNotNull(state);
    }
    /**
     * The route's live traffic comes from the traffic service and reaches the car navigation: Lakeside Cafe to
     * the Museum of Maps passes the slow zone near the east gate on Garden Street, between the route's corners.
     */
    @Test
    public void liveTrafficArrivesForTheRoute() throws Exception {
        startNav(true, 39.9220, 116.4120, NavTestSupport.poi("Museum of Maps", 39.9125, 116.3975));
        final java.util.concurrent.atomic.AtomicReference<com.tencent.map.ama.protocol.rttradio.OnRouteRes> got =
                new java.util.concurrent.atomic.AtomicReference<com.tencent.map.ama.protocol.rttradio.OnRouteRes>();
        com.tencent.map.ama.navigation.data.OnRoutePoller.getInstance().addListener((id, res) -> got.set(res));
        com.tencent.map.ama.navigation.data.OnRoutePoller.getInstance().start();
        nav.until(() -> got.get() != null, 30000);
        assertNotNull(got.get());
        assertEquals("Slow traffic near the east gate", got.get().events.get(0).msg);
        assertEquals("on the route's second piece", 1, got.get().events.get(0).coorStart);
    }

    /** The junction and camera pictures of the route are fetched and cached when guidance loads the route. */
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

    /** A full camera picture cache makes room by dropping its oldest pictures, and keeps the ones cached lately. */
    @Test
    public void aFullPictureCacheDropsItsOldestPicturesFirst() throws Exception {
        String root = com.tencent.map.ama.storage.QStorageManager.getInstance().getStorageRootDir().getAbsolutePath();
        org.robolectric.shadows.ShadowStatFs.registerStats(root, 1 << 18, 1 << 18, 1 << 18);
        com.tencent.map.ama.navigation.image.EnlargeImageCache.cacheDir = root + "/SOSOMap/enlargepic";
        com.tencent.map.ama.navigation.image.RouteImagePrefetcher.cacheDir = root + "/SOSOMap/camerawebp";
        java.io.File dir = new java.io.File(com.tencent.map.ama.navigation.image.RouteImagePrefetcher.cacheDir);
        dir.mkdirs();
        // 40 MB of pictures from a year ago and 12 of this week: the 50 MB cache is full
        java.io.File[] recent = new java.io.File[12];
        for (int i = 0; i < recent.length; i++) {
            recent[i] = new java.io.File(dir, "view_week" + i + ".png.dat");
            try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(recent[i], "rw")) {
                f.setLength(1 << 20);
            }
            recent[i].setLastModified(System.currentTimeMillis() - i * 3600 * 1000L);
        }
        java.io.File old = new java.io.File(dir, "view_old.png.dat");
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(old, "rw")) {
            f.setLength(40 << 20);
        }
        old.setLastModified(System.currentTimeMillis() - 365L * 24 * 3600 * 1000);
        startNav(true);
        final java.io.File camera = new java.io.File(dir, "view_0_0.png.dat");
        nav.until(() -> camera.length() > 0, 20000);
        assertFalse("the year-old pictures made room", old.exists());
        for (java.io.File f : recent) {
            assertTrue(f.getName() + " is kept", f.exists());
        }
    }

    /** Navigation listens for the screen going off. */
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
