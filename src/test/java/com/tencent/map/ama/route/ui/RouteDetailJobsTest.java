package com.tencent.map.ama.route.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.app.MapActivity;
import com.tencent.map.service.MapService;
import com.tencent.map.service.route.CarRouteParam;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A planned car route on the map: traffic on it, its detail and the preview of a step. */
@RunWith(RobolectricTestRunner.class)
public class RouteDetailJobsTest {

    @Test
    public void aCarRouteShowsTheTrafficOnItAndPreviewsAStep() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStateRouteSearch rs = RouteJobsTest.openRouteTab(run, map);
        rs.routeTypeTabs.check(R.id.car);
        rs.inputBox.setFocus(0);
        rs.onPoiSelected(RouteJobsTest.place("East Gate", 39.9140, 116.4040));
        rs.inputBox.setFocus(1);
        rs.onPoiSelected(RouteJobsTest.place("Lake Road", 39.9170, 116.4110));
        run.waitFor(() -> !RouteJobsTest.routes(1).isEmpty(), 8000);
        android.widget.ListView list = (android.widget.ListView) map.findViewById(R.id.route_list);
        list.performItemClick(list.getChildAt(0), rs.getRouteAdapter().getHeaderCount(), 0);
        SearchFlow.follow(run, map);
        MapStateRoute route = (MapStateRoute) map.getState();
        // the stretch through the slow zone at the east gate is coloured apart from the rest
        run.waitFor(() -> ((RouteOverlay) route.routeElement.getSelectedItem()).getSegmentColors().length > 1, 8000);
        RouteOverlay drawn = (RouteOverlay) route.routeElement.getSelectedItem();
        assertEquals(4, drawn.getSegmentColors().length);
        assertTrue(drawn.getSegmentColors()[1] != drawn.getSegmentColors()[0]);

        // the detail lists the steps; the destination's row previews the last step
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        run.settle();
        assertTrue(ProgramRunner.texts(map.getWindow().getDecorView()).contains("Head eastDrive 596m"));
        java.util.List<android.view.View> rows = new java.util.ArrayList<android.view.View>();
        byId(map.getWindow().getDecorView(), R.id.car_route_content, rows);
        rows.get(rows.size() - 1).performClick();
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof MapStateRoutePreview);
        assertEquals(3, RouteResultCache.getInstance().checkSelectedIndex(false));
        map.findViewById(R.id.prevBtn).performClick();
        assertEquals("back one step", 2, RouteResultCache.getInstance().checkSelectedIndex(false));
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
                && "Garden Noodle House".equals(RouteEndpoints.getInstance().getEndPoi().name), 8000);
        assertEquals("the only noodle place of Beijing", "Garden Noodle House", RouteEndpoints.getInstance().getEndPoi().name);
    }

    @Test
    public void anOfflineCarRouteIsRecolouredWhenTheMapsTrafficComes() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStateRouteSearch rs = RouteJobsTest.openRouteTab(run, map);
        rs.routeTypeTabs.check(R.id.car);
        RouteJobsTest.pickEnds(run, rs);
        // the car route of these ends as the offline engine plans it (what the route search asks in offline mode)
        RouteEndpoints c = RouteEndpoints.getInstance();
        final RouteSearchResult[] planned = new RouteSearchResult[1];
        MapService.getService(4).searchLocal(new CarRouteParam(c.getStartPoi(), c.getEndPoi(), c.getRank(), c.endFixed,
                c.startFixed, c.routeMode, c.getRouteKey(), 0, "", "", 0, true), (id, code, data) -> {
                    planned[0] = (RouteSearchResult) data;
                    RouteResultCache.getInstance().cacheResult(planned[0]);
                });
        run.waitFor(() -> planned[0] != null, 8000);
        Route before = RouteJobsTest.routes(1).get(0);
        assertTrue("planned by the engine", planned[0].nativeHandle != 0);
        assertEquals("no traffic yet", 0, before.trafficOverview);

        // the traffic layer is turned on: the engine gets the traffic and the route is coloured again
        map.findViewById(R.id.btn_traffic).performClick();
        run.waitFor(() -> RouteJobsTest.routes(1).get(0) != before, 8000);
        Route after = RouteJobsTest.routes(1).get(0);
        assertEquals(1, after.trafficOverview);
        assertTrue("slower in the traffic: " + before.time + " -> " + after.time, after.time > before.time);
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
