package com.tencent.map.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapStateFactory;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.MapStateSelectPoint;
import com.tencent.map.common.view.SuggestionListView;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Entering a route's start or end: typed with suggestions, from history, picked on the map, from favourites. */
@RunWith(RobolectricTestRunner.class)
public class LocationInputJobsTest {

    private static Poi place(String name, String addr, int latE6, int lonE6) {
        Poi p = new Poi();
        p.name = name;
        p.addr = addr;
        p.point = new GeoPoint(latE6, lonE6);
        return p;
    }

    /** The map from a fresh start: no map state kept from an earlier test of the class. */
    private static MapActivity openMap(ProgramRunner run) throws Exception {
        MapStateFactory.reset();
        return CoreFlow.openMap(run);
    }

    /** The map's route tab, then a tap on its start (1) or end (2) field. */
    private static LocationInputActivity openInput(ProgramRunner run, MapActivity map, int which) throws Exception {
        RouteEndpoints.getInstance().reset();
        map.findViewById(R.id.route).performClick();
        run.settle();
        map.findViewById(which == 1 ? R.id.fromTextView : R.id.toTextView).performClick();
        return (LocationInputActivity) run.followStarted();
    }

    private static List<String> rows(SuggestionListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            names.add(((SearchHistoryInfo) list.adapter.getItem(i)).name);
        }
        return names;
    }

    @Test
    public void typedTextSuggestsPlacesAndTheChosenOneBecomesTheEnd() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = openMap(run);
        // an earlier route went to the museum
        SearchHistory.getInstance(map).add(place("Museum of Maps", "5 Museum Lane", 39912500, 116397500), 2);

        LocationInputActivity input = openInput(run, map, 2);
        SuggestionListView list = (SuggestionListView) input.findViewById(R.id.history_list);
        assertTrue("the history is offered first", rows(list).contains("Museum of Maps"));

        ((android.widget.EditText) input.findViewById(R.id.route_input)).setText("Garden");
        run.waitFor(() -> rows(list).contains("Garden Park"), 8000);
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.contains("Garden Noodle House") && shown.contains("Garden Park"));
        assertTrue("only places starting with the text", !shown.contains("Museum of Maps"));

        int row = shown.indexOf("Garden Park") + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Poi end = RouteEndpoints.getInstance().getEndPoi();
        assertEquals("Garden Park", end.name);
        assertEquals(39915000, end.point.getLatitudeE6());
        Intent back = shadowOf(input).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(input.isFinishing());
    }

    @Test
    public void theEndIsPickedOnTheMapOrFromTheFavourites() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = openMap(run);
        // the start: the picker opens on a map at rest over the park, whose place is named at once
        map.mapView.getMapController().setCenter(39915000, 116395000);
        CoreFlow.frames(map, 10);
        LocationInputActivity input = openInput(run, map, 1);
        input.findViewById(R.id.select_point).performClick();
        SearchFlow.follow(run, map);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        run.waitFor(() -> "Garden Park".equals(text(map, R.id.address_title)), 8000);
        map.findViewById(R.id.setting_address).performClick();
        run.settle();
        assertEquals("Garden Park", RouteEndpoints.getInstance().getStartPoi().name);

        map.mapView.getMapController().setCenter(39912500, 116397500);
        input = openInput(run, map, 2);
        input.findViewById(R.id.select_point).performClick();
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof MapStateSelectPoint);
        // the map is dragged and comes to rest with the museum under the marker: the place there is looked up
        CoreFlow.drag(map.mapView, 540, 900, 640, 900);
        CoreFlow.frames(map, 40);
        map.mapView.getMapController().setCenter(39912500, 116397500);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        run.waitFor(() -> "Museum of Maps".equals(text(map, R.id.address_title)), 8000);
        assertEquals("Museum of Maps", text(map, R.id.address_title));
        map.findViewById(R.id.setting_address).performClick();
        run.settle();
        assertEquals("Museum of Maps", RouteEndpoints.getInstance().getEndPoi().name);
        assertTrue("back on the route tab", !(map.getState() instanceof MapStateSelectPoint));

        // a point 10 km from every known place (south-west Beijing): the map left there is dragged a little by finger,
        // the point where it comes to rest is named, and that name is the end the route shows
        map.mapView.getMapController().setCenter(39880000, 116280000);
        input = openInput(run, map, 2);
        SearchFlow.fingerTap(input, input.findViewById(R.id.select_point));
        SearchFlow.follow(run, map);
        CoreFlow.drag(map.mapView, 160, 200, 150, 190);
        CoreFlow.frames(map, 40);
        // the map comes to rest and the point under the marker is looked up: named, or a failed look-up
        String failed = map.getString(R.string.street_road_net_error);
        run.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return map.findViewById(R.id.setting_address).isEnabled() || failed.equals(text(map, R.id.address_title));
        }, 8000);
        String named = text(map, R.id.address_title);
        assertTrue(named, named.startsWith("Beijing ") && map.findViewById(R.id.setting_address).isEnabled());
        SearchFlow.fingerTap(map, map.findViewById(R.id.setting_address));
        run.settle();
        assertEquals(named, RouteEndpoints.getInstance().getEndPoi().name);
        assertEquals(named, text(map, R.id.toTextView));

        // a saved place as the end instead
        FavoriteManager.instance.add(place("Garden Noodle House", "18 Garden Street", 39910000, 116400000));
        input = openInput(run, map, 2);
        input.findViewById(R.id.fav_input).performClick();
        Activity favs = run.followStarted();
        ListView list = (ListView) favs.findViewById(R.id.fav_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("Garden Noodle House", RouteEndpoints.getInstance().getEndPoi().name);
        assertEquals(MapActivity.class.getName(), shadowOf(favs).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(MapActivity map, int id) {
        android.view.View v = map.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
