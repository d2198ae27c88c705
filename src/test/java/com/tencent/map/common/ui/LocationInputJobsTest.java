package com.tencent.map.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.app.MapActivity;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.SuggestionListView;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
    public void typedTextSuggestsPlacesAndTheChosenOneBecomesTheStart() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        // an earlier route went to the museum
        SearchHistory.getInstance(map).add(place("Museum of Maps", "5 Museum Lane", 39912500, 116397500), 2);

        LocationInputActivity input = openInput(run, map, 1);
        SuggestionListView list = (SuggestionListView) input.findViewById(R.id.history_list);
        assertTrue("the history is offered first", rows(list).contains("Museum of Maps"));

        ((android.widget.EditText) input.findViewById(R.id.route_input)).setText("Garden");
        run.waitFor(() -> rows(list).contains("Garden Park"), 8000);
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.contains("Garden Noodle House") && shown.contains("Garden Park"));
        assertTrue("only places starting with the text", !shown.contains("Museum of Maps"));

        int row = shown.indexOf("Garden Park") + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Poi start = RouteEndpoints.getInstance().getStartPoi();
        assertEquals("Garden Park", start.name);
        assertEquals(39915000, start.point.getLatitudeE6());
        Intent back = shadowOf(input).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(input.isFinishing());
    }
}
