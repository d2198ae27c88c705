package com.tencent.map.ama.route.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.ama.me.SettingItemTextSlideSwitchView;
import com.tencent.map.ama.offlinedata.citydata.OfflineDataLoader;
import com.tencent.map.ama.offlinedata.citydata.RouteLoader;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.MapActivity;
import com.tencent.map.common.view.CustomerDialog;
import com.tencent.qrom.map.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** A planned car route on the map: traffic on it, its detail and the preview of a step. */
@RunWith(RobolectricTestRunner.class)
public class RouteDetailJobsTest {

    @Test
    public void aCarRouteShowsTheTrafficOnItAndPreviewsAStep() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStateRouteSearch rs = RouteJobsTest.openRouteTab(run, map);
        RouteJobsTest.tab(rs, R.id.car);
        // a drive of over an hour reads its hours, then its minutes, spaced: 55 km north to the Far Tower take 110 min
        RouteJobsTest.pickEnds(run, map, rs, RouteJobsTest.place("East Gate", "East Gate Road", 39.9140, 116.4040),
                RouteJobsTest.place("Far Tower", "North Hills Road", 40.4109, 116.4040));
        android.widget.ListView list = (android.widget.ListView) map.findViewById(R.id.route_list);
        assertTrue(ProgramRunner.texts(list).toString(), ProgramRunner.texts(list).contains("1 h 50 min"));
        // the end moved to the South Lake, a few minutes off
        RouteJobsTest.pickEnd(run, map, R.id.toTextView, RouteJobsTest.place("South Lake", "Lake Road South", 39.9100, 116.4110));
        assertTrue(run.waitFor(() -> !RouteJobsTest.routes(1).isEmpty() && RouteJobsTest.routes(1).get(0).time < 60
                && !ProgramRunner.texts(list).contains("1 h 50 min"), 20000));
        assertTrue("the route's card tells of the slow zone", ProgramRunner.texts(list).contains(map.getString(R.string.car_route_traffic_heavy)));
        list.performItemClick(list.getChildAt(0), rs.getRouteAdapter().getHeaderCount(), 0);
        SearchFlow.follow(run, map);
        MapStateRoute route = (MapStateRoute) map.getState();
        // the stretch through the slow zone at the east gate is coloured apart from the rest
        run.waitFor(() -> ((RouteOverlay) route.routeElement.getSelectedItem()).getSegmentColors().length > 1, 20000);
        RouteOverlay drawn = (RouteOverlay) route.routeElement.getSelectedItem();
        int[] colors = drawn.getSegmentColors();
        assertTrue("the slow start is coloured apart from the rest of the way", colors[0] != colors[colors.length - 1]);

        // the detail lists the steps; the destination's row previews the last step
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        run.settle();
        assertTrue(ProgramRunner.texts(map.getWindow().getDecorView()).contains("Head east, Drive 597m"));
        // the card is dragged open by finger: its steps lie one under another across the card, and the destination's
        // row (its name, where a finger taps it) lies inside the window
        View decor = map.getWindow().getDecorView();
        com.tencent.map.app.CoreFlow.drag(decor, 160, 440, 160, 60);
        run.settle();
        java.util.List<android.view.View> steps = new java.util.ArrayList<android.view.View>();
        byId(decor, R.id.car_road_name, steps);
        assertTrue(steps.size() >= 2);
        for (View step : steps) {
            assertEquals("a step row spans the card", decor.getWidth(), ((View) step.getParent()).getWidth());
        }
        java.util.List<android.view.View> rows = new java.util.ArrayList<android.view.View>();
        byId(decor, R.id.car_route_content, rows);
        View end = rows.get(rows.size() - 1).findViewById(R.id.road_name);
        assertEquals("South Lake", ((android.widget.TextView) end).getText().toString());
        int[] at = new int[2];
        end.getLocationInWindow(at);
        assertTrue("the destination's row lies inside the window: " + at[1], end.getWidth() > 0 && at[1] + end.getHeight() <= decor.getHeight());
        SearchFlow.fingerTap(map, end);
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof MapStateRoutePreview);
        assertEquals(3, RouteResultCache.getInstance().checkSelectedIndex(false));
        // the tapped step's page shows over the pager with its words, in a top bar that leaves the map below free
        com.tencent.map.common.view.ViewPager pager = (com.tencent.map.common.view.ViewPager) map.findViewById(R.id.pager);
        assertTrue(shownOn(pager) && ProgramRunner.texts(pager.getCurrentView()).contains("South Lake"));
        assertTrue(map.findViewById(R.id.topContainer).getHeight() < decor.getHeight() / 2);
        // the compass lies below the top bar, clear of it
        org.junit.Assert.assertFalse(com.tencent.map.app.CoreFlow.overlap(map.findViewById(R.id.compass), map.findViewById(R.id.topContainer)));
        map.findViewById(R.id.prevBtn).performClick();
        assertEquals("back one step", 2, RouteResultCache.getInstance().checkSelectedIndex(false));
        // a finger swipes the step away to the left: the next one slides in
        pager.getLocationInWindow(at);
        com.tencent.map.app.CoreFlow.drag(decor, at[0] + pager.getWidth() - 10, at[1] + 20, at[0] + 10, at[1] + 20);
        run.settle();
        assertEquals(3, RouteResultCache.getInstance().checkSelectedIndex(false));
        assertTrue(shownOn(pager) && ProgramRunner.texts(pager.getCurrentView()).contains("South Lake"));
        // the preview opened with no step selected frames the whole route; Next then shows the first step's page
        map.getState().onBackKey();
        run.settle();
        RouteResultCache.getInstance().setSelectedRoute(RouteResultCache.getInstance().getSelectedRoute());
        map.startActivity(MapActivity.getIntentToMe(MapActivity.MAP_STATE_ROUTE_PRIVIEW, map));
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof MapStateRoutePreview);
        assertEquals(-1, RouteResultCache.getInstance().checkSelectedIndex(false));
        map.findViewById(R.id.nextBtn).performClick();
        assertEquals(0, RouteResultCache.getInstance().checkSelectedIndex(false));
        com.tencent.map.common.view.ViewPager first = (com.tencent.map.common.view.ViewPager) map.findViewById(R.id.pager);
        assertTrue("the first step's page shows", first.getCurrentView() != null && shownOn(first));
    }

    /** Whether the pager's current page lies over the middle of the pager, inside the window. */
    static boolean shownOn(com.tencent.map.common.view.ViewPager pager) {
        int[] at = new int[2], page = new int[2];
        pager.getLocationInWindow(at);
        pager.getCurrentView().getLocationInWindow(page);
        int middle = at[0] + pager.getWidth() / 2;
        return page[0] <= middle && page[0] + pager.getCurrentView().getWidth() > middle
                && page[1] + pager.getCurrentView().getHeight() <= pager.getRootView().getHeight();
    }

    @Test
    public void aTypedNameIsFoundInTheCityAndBecomesTheRouteEnd() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        RouteJobsTest.openRouteTab(run, map);
        map.findViewById(R.id.toTextView).performClick();
        android.app.Activity input = SearchFlow.follow(run, map);
        android.widget.EditText box = (android.widget.EditText) input.findViewById(R.id.route_input);
        box.setText("Noodle");
        box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        run.waitFor(() -> RouteEndpoints.getInstance().getEndPoi() != null
                && "Garden Noodle House".equals(RouteEndpoints.getInstance().getEndPoi().name), 20000);
        assertEquals("the only noodle place of Beijing", "Garden Noodle House", RouteEndpoints.getInstance().getEndPoi().name);
    }

    @After
    public void onlineAgain() {
        // the offline switch is kept in the settings, which the next test of this JVM reads
        Settings.getInstance().put("LOCAL_SEARCH_SWITCHER", false);
    }

    @Test
    public void inOfflineModeTheEnginePlansTheCarRouteAndRecoloursItWhenTheMapsTrafficComes() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        // Beijing's offline map and navigation data are on the phone, and the offline-mode guide was read before
        write(new File(OfflineDataLoader.getV2Dir(), "beijing.dat"), new byte[] {0, 0, 0, 0x4d, 23, 0});
        write(new File(OfflineDataLoader.getPoiDir(), "beijing.poi"), new byte[] {0, 0, 0, 0, 23, 0});
        write(new File(OfflineDataLoader.getBusDir(), "beijing.bus"), new byte[] {0, 0, 0, 23, 0});
        write(new File(RouteLoader.getRouteDir(), "beijing.rut"), new byte[] {0, 0, 0, 0, 23, 0, 0, 0});
        Settings.getInstance().put("OFFLINE_MODE_GUIDE", true);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS); // the start's background init is due
        run.waitFor(() -> OfflineDataManager.getInstance().isInitFinished(), 20000);

        // the Me tab's offline-mode switch is turned on
        MeFlow.openMe(run, map);
        View sw = ((SettingItemTextSlideSwitchView) map.findViewById(R.id.offline_mode)).getSwitch();
        long t = SystemClock.uptimeMillis();
        sw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        sw.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        run.settle();
        assertTrue("offline mode on a mobile network", OfflineModeHelper.isOfflineModeNotWifi());

        MapStateRouteSearch rs = RouteJobsTest.openRouteTab(run, map);
        RouteJobsTest.tab(rs, R.id.car);
        RouteJobsTest.pickEnds(run, map, rs);
        run.waitFor(() -> !RouteJobsTest.routes(1).isEmpty(), 20000);
        Route before = RouteJobsTest.routes(1).get(0);
        // the engine's first step ends with its turn, in the protocol's words the step list draws as a turn
        String turn = ((com.tencent.map.ama.route.data.TollRouteInfo) before.segments.get(1)).cityName;
        assertTrue(turn, com.tencent.map.ama.route.util.RouteDisplayUtil.carActionIcon(turn) != R.drawable.car_action_straight);
        assertEquals("no traffic yet", 0, before.trafficOverview);

        // on the map tab the traffic layer is turned on from the Layers menu, confirming offline mode's question:
        // the engine gets the traffic and the route is coloured again
        map.findViewById(R.id.map).performClick();
        run.settle();
        View layers = map.findViewById(R.id.state_view_container).findViewById(R.id.menu);
        assertTrue(layers.isShown());
        layers.performClick();
        run.settle();
        map.findViewById(R.id.menu_content).findViewById(R.id.traffic).performClick();
        run.settle();
        ((CustomerDialog) ProgramRunner.dialog()).getPositiveButton().performClick();
        run.waitFor(() -> RouteJobsTest.routes(1).get(0) != before, 20000);
        Route after = RouteJobsTest.routes(1).get(0);
        assertEquals("recoloured by the engine (online routes have no engine handle)", 1, after.trafficOverview);
        assertTrue("slower in the traffic: " + before.time + " -> " + after.time, after.time > before.time);
    }

    static void write(File f, byte[] bytes) throws Exception {
        f.getParentFile().mkdirs();
        java.io.FileOutputStream out = new java.io.FileOutputStream(f);
        out.write(bytes);
        out.close();
    }

    static void byId(android.view.View v, int id, java.util.List<android.view.View> out) {
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                byId(((android.view.ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
