package com.tencent.map.ama.route.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.SuggestionListView;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Route planning from the route tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RouteJobsTest {

    static Poi place(String name, String addr, double lat, double lon) {
        Poi p = new Poi();
        p.name = name;
        p.addr = addr;
        p.point = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
        return p;
    }

    /** The routes cached for a route type (0 bus, 1 car, 2 walk) and the rank asked for. */
    static java.util.List<Route> routes(int type) {
        return RouteResultCache.getInstance().getRoutes(type, RouteEndpoints.getInstance().getRank());
    }

    public static MapStateRouteSearch openRouteTab(ProgramRunner run, MapActivity map) throws Exception {
        // routes and ends of an earlier test in this JVM are forgotten
        RouteResultCache.getInstance().clear();
        RouteEndpoints.getInstance().reset();
        RouteEndpoints.getInstance().setRank(0);
        map.findViewById(R.id.route).performClick();
        run.settle();
        return (MapStateRouteSearch) ((MapStateEmpty) map.getState()).getState(R.id.route);
    }

    /** Taps a route type tab of the route screen (R.id.bus, R.id.car, R.id.walk). */
    static void tab(MapStateRouteSearch rs, int id) {
        rs.routeTypeTabs.findViewById(id).performClick();
    }

    /** Brightness of a route type tab as the window draws it, at its top right corner, clear of its label. */
    static float shade(MapStateRouteSearch rs, int id) {
        return shade(rs.routeTypeTabs.findViewById(id));
    }

    /** Brightness of a tab as the window draws it, at its top right corner, clear of its label. */
    static float shade(android.view.View tab) {
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        return android.graphics.Color.luminance(drawn(tab).getPixel(at[0] + tab.getWidth() - 2, at[1] + 1));
    }

    /** The window of a view as it draws it. */
    static android.graphics.Bitmap drawn(android.view.View v) {
        android.view.View root = v.getRootView();
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(drawn));
        return drawn;
    }

    /** Taps the start (R.id.fromTextView) or end field and picks the place's row of the input screen's history. */
    static void pickEnd(ProgramRunner run, MapActivity map, int field, Poi place) throws Exception {
        SearchHistory.getInstance(map).add(place, 2); // an earlier route went there (a row with an address is taken as it is)
        map.findViewById(field).performClick();
        android.app.Activity input = SearchFlow.follow(run, map);
        ((android.widget.EditText) input.findViewById(R.id.route_input)).setText(""); // the name the box holds is deleted: all past places show
        SuggestionListView list = (SuggestionListView) input.findViewById(R.id.history_list);
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            Object item = list.getAdapter().getItem(row);
            if (item instanceof SearchHistoryInfo && place.name.equals(((SearchHistoryInfo) item).name)) {
                list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
                break;
            }
        }
        run.waitFor(() -> shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 20000);
        SearchFlow.follow(run, map);
    }

    /** Start and end picked in the input screens; the route list fills with the planned routes. */
    static void pickEnds(ProgramRunner run, MapActivity map, MapStateRouteSearch rs, Poi from, Poi to) throws Exception {
        pickEnd(run, map, R.id.fromTextView, from);
        pickEnd(run, map, R.id.toTextView, to);
        run.waitFor(() -> rs.getRouteAdapter().getCount() > rs.getRouteAdapter().getHeaderCount(), 20000);
    }

    public static void pickEnds(ProgramRunner run, MapActivity map, MapStateRouteSearch rs) throws Exception {
        pickEnds(run, map, rs, place("Garden Street Stop", "Garden Street", 39.9105, 116.3990),
                place("Lake Road Stop", "Lake Road", 39.9200, 116.4110));
    }

    @Test
    public void plansByBusCarAndOnFootAndShowsTheChosenRoute() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStateRouteSearch rs = openRouteTab(run, map);
        // the chosen foot tab (Route) is drawn apart from the others
        float foot = shade(map.findViewById(R.id.route)) - shade(map.findViewById(R.id.map));
        assertTrue("the chosen foot tab is drawn apart: " + foot, Math.abs(foot) > 0.2
                && shade(map.findViewById(R.id.map)) == shade(map.findViewById(R.id.discovery)));
        // nothing of the map shows through the route page: an opaque part of it lies over the Locate and zoom buttons
        for (int control : new int[] {R.id.locate, R.id.zoom_two_btns}) {
            assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(control)));
        }

        // no empty strip above the route types: they lead the page's top half, the past places fill its bottom half
        int[] half = new int[2], part = new int[2];
        map.findViewById(R.id.firstHalf).getLocationInWindow(half);
        rs.routeTypeTabs.getLocationInWindow(part);
        assertEquals(half[1], part[1]);
        map.findViewById(R.id.secondHalf).getLocationInWindow(half);
        map.findViewById(R.id.history_list).getLocationInWindow(part);
        assertTrue("the past places lie in the bottom half", part[1] >= half[1] && part[1] < half[1] + map.findViewById(R.id.secondHalf).getHeight());
        // the tabs are finger-sized, the ends and the swap control too
        float dp = map.getResources().getDisplayMetrics().density;
        for (int id : new int[] {R.id.bus, R.id.car, R.id.walk, R.id.switcher, R.id.fromTextView, R.id.toTextView}) {
            android.view.View v = map.findViewById(id);
            assertTrue(v.getResources().getResourceEntryName(id) + " is " + v.getHeight() + " px high", v.getHeight() >= 40 * dp);
        }
        // the start field's text keeps off the screen's left edge, in a box drawn apart from the page beside it
        android.widget.TextView from = (android.widget.TextView) map.findViewById(R.id.fromTextView);
        from.getLocationInWindow(part);
        assertTrue("the start's text starts at x " + (part[0] + from.getTotalPaddingLeft()), part[0] + from.getTotalPaddingLeft() >= 12 * dp);
        android.graphics.Bitmap page = drawn(from);
        int mid = part[1] + from.getHeight() / 2;
        assertTrue("the start field's box differs from the page", page.getPixel(part[0] + from.getWidth() - 4, mid) != page.getPixel(1, mid));
        // the walk tab, tapped by finger, is drawn apart from the others
        SearchFlow.fingerTap(map, rs.routeTypeTabs.findViewById(R.id.walk));
        assertEquals(R.id.walk, rs.routeTypeTabs.getCheckedTabId());
        float apart = shade(rs, R.id.walk) - shade(rs, R.id.car);
        assertTrue("the chosen tab is drawn apart: " + apart, Math.abs(apart) > 0.2 && shade(rs, R.id.car) == shade(rs, R.id.bus));
        pickEnds(run, map, rs);
        Route walk = routes(2).get(0);
        assertTrue("the walk runs from start to end along two streets", walk.distance > 1000 && walk.distance < 3000);

        SearchFlow.fingerTap(map, rs.routeTypeTabs.findViewById(R.id.car));
        run.waitFor(() -> !routes(1).isEmpty(), 20000);
        Route car = routes(1).get(0);
        assertEquals("start, two roads, end", 4, car.segments.size());

        SearchFlow.fingerTap(map, rs.routeTypeTabs.findViewById(R.id.bus));
        run.waitFor(() -> !routes(0).isEmpty(), 20000);
        // now Bus is the tab drawn apart, as Walk was
        assertEquals(apart, shade(rs, R.id.bus) - shade(rs, R.id.walk), 0.01);
        Route bus = routes(0).get(0);
        assertEquals("a bus route", 0, bus.type);

        android.widget.ListView list = (android.widget.ListView) map.findViewById(R.id.route_list);
        list.performItemClick(list.getChildAt(0), rs.getRouteAdapter().getHeaderCount(), 0);
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof MapStateRoute);
        // on the map the bus is marked where it is boarded and where it is left, beside the start and the end
        com.tencent.map.model.SimpleElementOverlay marks = org.robolectric.util.ReflectionHelpers.getField(
                ((MapStateRoute) map.getState()).routeElement.getSelectedItem(), "markerOverlay");
        assertEquals("start, boarding, leaving, end", 4, marks.size());
        // the map's Layers button keeps clear of the title (the route's ends) and answers a tap
        android.view.View layers = map.findViewById(R.id.base_container).findViewById(R.id.menu);
        assertFalse(com.tencent.map.app.CoreFlow.overlap(layers, map.findViewById(R.id.to)));
        com.tencent.map.app.CoreFlow.tapOn(layers);
        assertTrue(map.findViewById(R.id.menu_content).isShown());
        // the card dragged open by finger: its scrolling steps end inside the window, Favourite and Share side by side
        android.view.View decor = map.getWindow().getDecorView();
        com.tencent.map.app.CoreFlow.drag(decor, 160, 440, 160, 60);
        run.settle();
        android.view.View fav = decor.findViewById(R.id.left_info), share = decor.findViewById(R.id.right_info), steps = share;
        while (!(steps instanceof android.widget.ScrollView)) {
            steps = (android.view.View) steps.getParent();
        }
        int[] at = new int[2];
        steps.getLocationInWindow(at);
        assertTrue("the steps end at " + (at[1] + steps.getHeight()), at[1] + steps.getHeight() <= decor.getHeight());
        assertTrue(share.getTop() == fav.getTop() && share.getLeft() >= fav.getRight());
        // the bus step's line keeps its picture's width, centred under the stop's icon, not stretched across the card
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) steps).getChildAt(0);
        int lines = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.View line = rows.getChildAt(i).findViewById(R.id.route_show_content_line);
            if (line != null && line.getBackground() != null) {
                lines++;
                assertEquals(line.getBackground().getIntrinsicWidth(), line.getWidth());
                assertEquals(steps.getWidth() / 2, line.getLeft() + line.getWidth() / 2);
            }
        }
        assertEquals("one bus step", 1, lines);
        // fully open, drags on the steps scroll them until Share lies in the window; a tap on it offers the ways to share
        for (int i = 0; i < 5; i++) {
            share.getLocationInWindow(at);
            if (at[1] + share.getHeight() <= decor.getHeight()) {
                break;
            }
            com.tencent.map.app.CoreFlow.drag(decor, 160, 400, 160, 150);
            run.settle();
        }
        assertTrue("Share lies at " + at[1], at[1] + share.getHeight() <= decor.getHeight());
        SearchFlow.fingerTap(map, share);
        assertTrue(ProgramRunner.dialog().isShowing() && ProgramRunner.texts(ProgramRunner.dialog().getWindow().getDecorView()).contains(map.getString(R.string.share_type_sms)));
        ProgramRunner.dialog().dismiss();
        // a drag down from the card's head, above the steps, still closes the card's drawer
        android.view.View drawer = steps;
        while (!(drawer instanceof com.tencent.map.common.view.ViewDrawerSimple)) {
            drawer = (android.view.View) drawer.getParent();
        }
        steps.getLocationInWindow(at);
        com.tencent.map.app.CoreFlow.drag(decor, 160, at[1] - 30, 160, 440);
        final com.tencent.map.common.view.ViewDrawerSimple card = (com.tencent.map.common.view.ViewDrawerSimple) drawer;
        android.graphics.Canvas screen = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        assertTrue(run.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            decor.draw(screen); // a frame
            return !card.isOpened() && card.getScrollY() == 0;
        }, 3000));
        // the drag that opened the card hid the title bar and Layers; the drag that closed it brings them back
        MapStateRoute route = (MapStateRoute) map.getState();
        assertTrue("title bar and Layers back on the card a drag closed", route.topContainer.isShown() && layers.isShown());
    }

    @Test
    public void busAndCarOptionsPlanTheRouteAgainWithTheChoice() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStateRouteSearch rs = openRouteTab(run, map);
        tab(rs, R.id.bus);
        pickEnds(run, map, rs);

        // the preference's word is tapped by finger where it lies: the whole row opens the options
        SearchFlow.fingerTap(map, map.findViewById(R.id.feature_title));
        BusRouteOptionActivity options = (BusRouteOptionActivity) SearchFlow.follow(run, map);
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.widget.ScrollView) options.navShadow).getChildAt(0);
        rows.getChildAt(3).performClick();
        android.content.Intent result = shadowOf(options).getResultIntent();
        assertEquals("the fourth row asks for fewer transfers", 1, BusRouteOptionActivity.getRoutePlan(result));
        // the option screen's result goes back to the map as Android delivers it
        shadowOf(map).receiveResult(options.getIntent(), shadowOf(options).getResultCode(), result);
        run.waitFor(() -> !routes(0).isEmpty() && RouteEndpoints.getInstance().getRank() == 1, 20000);
        assertEquals(1, RouteEndpoints.getInstance().getRank());
        assertEquals("planned again for the new choice", 0, routes(0).get(0).type);

        // by car: "no highway" is switched on and the route is planned again, slower
        tab(rs, R.id.car);
        run.waitFor(() -> !routes(1).isEmpty(), 20000);
        Route fast = routes(1).get(0);
        SearchFlow.fingerTap(map, map.findViewById(R.id.feature_title));
        CarRouteOptionActivity car = (CarRouteOptionActivity) SearchFlow.follow(run, map);
        android.view.ViewGroup toggles = (android.view.ViewGroup) ((android.widget.ScrollView) car.navShadow).getChildAt(0);
        android.view.View noHighway = toggles.getChildAt(1);
        assertEquals(car.getString(R.string.route_option_no_highway), ((android.widget.TextView) noHighway.findViewById(R.id.tv)).getText().toString());
        noHighway.performClick();
        car.findViewById(R.id.back).performClick();
        shadowOf(map).receiveResult(car.getIntent(), shadowOf(car).getResultCode(), shadowOf(car).getResultIntent());
        run.waitFor(() -> !routes(1).isEmpty() && routes(1).get(0) != fast, 20000);
        assertTrue("kept off highways: " + fast.time + " -> " + routes(1).get(0).time, routes(1).get(0).time > fast.time);

        // the swap control reads as one and, tapped by finger, turns the route round
        android.widget.TextView swap = (android.widget.TextView) map.findViewById(R.id.switcher);
        assertEquals(map.getString(R.string.route_swap_ends), swap.getText().toString());
        SearchFlow.fingerTap(map, swap);
        assertEquals("Lake Road Stop", RouteEndpoints.getInstance().getStartPoi().name);
        assertEquals("Lake Road Stop", ((android.widget.TextView) map.findViewById(R.id.fromTextView)).getText().toString());
        assertEquals("Garden Street Stop", RouteEndpoints.getInstance().getEndPoi().name);
        // each end's tap area is its name's row: no blank strip below the ends answers as one
        assertTrue(com.tencent.map.app.CoreFlow.overlap(map.findViewById(R.id.from_layout), map.findViewById(R.id.fromTextView))
                && com.tencent.map.app.CoreFlow.overlap(map.findViewById(R.id.to_layout), map.findViewById(R.id.toTextView)));

        // the plan list hides the foot tabs; its back button, tapped by finger, leaves it for the empty route page and the tabs
        assertFalse(map.findViewById(R.id.route).isShown());
        SearchFlow.fingerTap(map, map.findViewById(R.id.navBackBtn));
        run.settle();
        assertTrue(map.findViewById(R.id.history_list).isShown());
        assertFalse(map.findViewById(R.id.route_list).isShown());
        assertTrue("the foot tabs are back", map.findViewById(R.id.route).isShown());

        // the empty Home and Work rows, tapped by finger, open the address setting: the name typed there is kept and read
        android.widget.TextView home = (android.widget.TextView) map.findViewById(R.id.common_home_tv);
        assertTrue(setAddress(run, map, home, "Garden Noodle House"));
        android.widget.TextView work = (android.widget.TextView) map.findViewById(R.id.common_company_tv);
        assertTrue(setAddress(run, map, work, "Museum of Maps"));
        assertEquals("Garden Noodle House", home.getText().toString());
        // each set row reads its word, then its address, which lies in the row
        android.view.View homeRow = map.findViewById(R.id.common_use_item_home), workRow = map.findViewById(R.id.common_use_item_company);
        assertEquals(java.util.Arrays.asList(map.getString(R.string.privatetraffic_list_setting_home), "Garden Noodle House"), ProgramRunner.texts(homeRow));
        assertEquals(java.util.Arrays.asList(map.getString(R.string.privatetraffic_list_setting_office), "Museum of Maps"), ProgramRunner.texts(workRow));
        assertTrue(com.tencent.map.app.CoreFlow.overlap(homeRow, home) && com.tencent.map.app.CoreFlow.overlap(workRow, work));
        // from a start, a tap on the Home row plans the route home
        pickEnd(run, map, R.id.fromTextView, place("Lake Road Stop", "Lake Road", 39.9200, 116.4110));
        SearchFlow.fingerTap(map, home);
        run.waitFor(() -> rs.getRouteAdapter().getCount() > rs.getRouteAdapter().getHeaderCount(), 20000);
        assertTrue(map.findViewById(R.id.route_list).isShown());
        assertEquals("Garden Noodle House", RouteEndpoints.getInstance().getEndPoi().name);

        // by bus from the park home: one stop serves both, no line joins them: the page says so, in the window
        SearchFlow.fingerTap(map, rs.routeTypeTabs.findViewById(R.id.bus));
        pickEnd(run, map, R.id.fromTextView, place("Garden Park", "Garden Street", 39.9150, 116.3950));
        android.view.View tip = map.findViewById(R.id.route_tip);
        assertTrue("a tip, not an empty list", run.waitFor(tip::isShown, 20000));
        assertEquals(map.getString(R.string.no_result), ((android.widget.TextView) tip.findViewById(R.id.tip)).getText().toString());
        int[] at = new int[2];
        tip.getLocationInWindow(at);
        assertTrue(at[1] >= 0 && at[1] + tip.getHeight() <= map.getWindow().getDecorView().getHeight() && !map.findViewById(R.id.loading).isShown());
        // on foot to a gate over 30 km off: the car tip heads the list, over the walk's row
        SearchFlow.fingerTap(map, rs.routeTypeTabs.findViewById(R.id.walk));
        pickEnd(run, map, R.id.toTextView, place("Great Wall Gate", "Badaling", 40.3590, 116.0200));
        android.widget.ListView list = (android.widget.ListView) map.findViewById(R.id.route_list);
        assertTrue(run.waitFor(() -> ProgramRunner.texts(list).contains(map.getString(R.string.car_tip)), 20000));
        assertEquals(java.util.Arrays.asList(map.getString(R.string.car_tip)), ProgramRunner.texts(list.getChildAt(0)));
        assertTrue(list.getChildCount() > 1 && list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());
    }

    /** Taps the empty address row by finger, types the name in the setting screen with Enter; true once the row reads it. */
    static boolean setAddress(ProgramRunner run, MapActivity map, android.widget.TextView row, String name) throws Exception {
        SearchFlow.fingerTap(map, row);
        android.widget.EditText box = (android.widget.EditText) SearchFlow.follow(run, map).findViewById(R.id.route_input);
        box.setText(name);
        box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        run.waitFor(() -> shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 20000);
        SearchFlow.follow(run, map);
        return run.waitFor(() -> name.equals(row.getText().toString()), 20000);
    }
}
