package com.tencent.map.ama.route.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Route planning from the route tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RouteJobsTest {

    static Poi place(String name, double lat, double lon) {
        Poi p = new Poi();
        p.name = name;
        p.point = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
        return p;
    }

    /** The routes cached for a route type (0 bus, 1 car, 2 walk) and the rank asked for. */
    static java.util.List<Route> routes(int type) {
        return RouteResultCache.getInstance().getRoutes(type, RouteEndpoints.getInstance().getRank());
    }

    static MapStateRouteSearch openRouteTab(ProgramRunner run, MapActivity map) throws Exception {
        // routes and ends of an earlier test in this JVM are forgotten
        RouteResultCache.getInstance().clear();
        RouteEndpoints.getInstance().reset();
        RouteEndpoints.getInstance().setRank(0);
        map.findViewById(R.id.route).performClick();
        run.settle();
        return (MapStateRouteSearch) ((MapStateEmpty) map.getState()).getState(R.id.route);
    }

    static void pickEnds(ProgramRunner run, MapStateRouteSearch rs) throws Exception {
        rs.inputBox.setFocus(0);
        rs.onPoiSelected(place("Garden Street Stop", 39.9105, 116.3990));
        rs.inputBox.setFocus(1);
        rs.onPoiSelected(place("Lake Road Stop", 39.9200, 116.4110));
        run.waitFor(() -> rs.getRouteAdapter().getCount() > rs.getRouteAdapter().getHeaderCount(), 8000);
    }

    @Test
    public void plansByBusCarAndOnFootAndShowsTheChosenRoute() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStateRouteSearch rs = openRouteTab(run, map);

        rs.routeTypeTabs.check(R.id.walk);
        pickEnds(run, rs);
        Route walk = routes(2).get(0);
        assertTrue("the walk runs from start to end along two streets", walk.distance > 1000 && walk.distance < 3000);

        rs.routeTypeTabs.check(R.id.car);
        run.waitFor(() -> !routes(1).isEmpty(), 8000);
        Route car = routes(1).get(0);
        assertEquals("start, two roads, end", 4, car.segments.size());

        rs.routeTypeTabs.check(R.id.bus);
        run.waitFor(() -> !routes(0).isEmpty(), 8000);
        Route bus = routes(0).get(0);
        assertEquals("a bus route", 0, bus.type);

        android.widget.ListView list = (android.widget.ListView) map.findViewById(R.id.route_list);
        list.performItemClick(list.getChildAt(0), rs.getRouteAdapter().getHeaderCount(), 0);
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof MapStateRoute);
    }

    @Test
    public void aBusOptionPlansTheRouteAgainWithThatChoice() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStateRouteSearch rs = openRouteTab(run, map);
        rs.routeTypeTabs.check(R.id.bus);
        pickEnds(run, rs);

        map.findViewById(R.id.feature).performClick();
        BusRouteOptionActivity options = (BusRouteOptionActivity) SearchFlow.follow(run, map);
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.widget.ScrollView) options.navShadow).getChildAt(0);
        rows.getChildAt(3).performClick();
        android.content.Intent result = org.robolectric.Shadows.shadowOf(options).getResultIntent();
        assertEquals("the fourth row asks for fewer transfers", 1, BusRouteOptionActivity.getRoutePlan(result));

        rs.onActivityResult(301, android.app.Activity.RESULT_OK, result);
        run.waitFor(() -> !routes(0).isEmpty() && RouteEndpoints.getInstance().getRank() == 1, 8000);
        assertEquals(1, RouteEndpoints.getInstance().getRank());
        assertEquals("planned again for the new choice", 0, routes(0).get(0).type);
    }
}
