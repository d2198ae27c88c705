/*
 * Robolectric tests of nearby search from the discovery tab. One test picks a category, and the
 * other types a word on the nearby search screen, then narrows and sorts the results. Results are
 * read from PoiResultHolder's current result, through names in the second test, so each check sees
 * the latest search. The second test also checks layout by window positions: the header's search
 * button against the tabs, and the suggestion list against the window's height.
 */
package com.tencent.map.ama.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Nearby search from the discovery tab. */
@RunWith(RobolectricTestRunner.class)
public class NearbySearchJobsTest {

    @Test
    public void aCategoryOfTheDiscoveryTabFindsThePlacesAroundTheMapCentre() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        // a second on, the start-up work loads the categories
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        run.settle();
        map.findViewById(R.id.discovery).performClick();
        run.settle();
        // The tab's state is fetched from the empty map state by the discovery button's id, and
        // the casts throw if the map is in another state.
        MapStateCircum circum = (MapStateCircum) ((MapStateEmpty) map.getState()).getState(R.id.discovery);
        // without a location fix the search is around the map's centre
        assertTrue(ProgramRunner.texts(map.findViewById(R.id.head_view)).contains(map.getString(R.string.map_center)));
        // nothing of the map shows through the discovery page: an opaque part of it lies over the Locate and zoom buttons
        for (int control : new int[] {R.id.locate, R.id.zoom_two_btns}) {
            // opaqueOver, shared with MeJobsTest, checks the page's container against each control
            // in turn.
            assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(control)));
        }

        // click looks under bodyView for a view with the text Cafe and reports whether it clicked
        // one, so the assert fails when no such category is shown.
        assertTrue(ProgramRunner.click(circum.bodyView, "Cafe"));
        run.waitFor(() -> shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 8000);
        SearchFlow.follow(run, map);
        List<String> names = new ArrayList<String>();
        for (Poi p : PoiResultHolder.instance.getCurrent().result.pois) {
            names.add(p.name);
        }
        // Only Tech Park Cafe is expected, since the message puts the other cafe 10 km off,
        // outside the search around the centre.
        assertEquals("Lakeside Cafe is 10 km away", Arrays.asList("Tech Park Cafe"), names);
    }

    @Test
    public void aWordTypedOnTheNearbySearchScreenFindsThePlacesAroundTheCentreWithinTheChosenRange() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        map.findViewById(R.id.discovery).performClick();
        run.settle();
        // the header's search button lies above the tabs, where a finger reaches it
        android.view.View searchButton = map.findViewById(R.id.head_view).findViewById(R.id.right);
        int[] at = new int[2], tabs = new int[2];
        searchButton.getLocationInWindow(at);
        map.findViewById(R.id.tabs).getLocationInWindow(tabs);
        // The button must have a height and end at or above the tabs' top. For example, a button
        // at y 100 with height 48 ends at 148 and passes for tabs starting at y 148 or further
        // down.
        assertTrue(searchButton.getHeight() > 0 && at[1] + searchButton.getHeight() <= tabs[1]);
        SearchFlow.fingerTap(map, searchButton);
        android.app.Activity search = SearchFlow.follow(run, map);
        assertTrue(search instanceof com.tencent.map.ama.discovery.circum.ui.CircumSearchActivity);
        // the search bar is one row: the list of past words below it starts inside the window, and its Back, left of
        // the input, leaves the screen at a finger's tap
        int[] listAt = new int[2];
        search.findViewById(R.id.suggestion_list).getLocationInWindow(listAt);
        // Half the window height is the bound: in a 1920 px window the list must start above y
        // 960.
        assertTrue("the list starts at " + listAt[1], listAt[1] < search.getWindow().getDecorView().getHeight() / 2);
        SearchFlow.fingerTap(search, search.findViewById(R.id.back));
        // The 600 ms idle lets the tapped Back finish the screen before isFinishing is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(search.isFinishing());
        // A second tap opens a new search screen, which replaces the finished one held in search.
        SearchFlow.fingerTap(map, searchButton);
        search = SearchFlow.follow(run, map);
        android.widget.EditText input = (android.widget.EditText) search.findViewById(R.id.input);
        input.setText("Bike");
        // Only an ENTER key-up event is dispatched, and the search must start from it.
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        run.waitFor(() -> shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 8000);
        SearchFlow.follow(run, map);
        // Of the 12 docks nearby, 8 lie within the default 1000 m range.
        assertEquals("the 8 docks within 1000 m of the 12", 8, names().size());

        // the list's range filter: 500 m
        map.findViewById(R.id.show_list).performClick();
        run.settle();
        android.app.Activity list = SearchFlow.follow(run, map);
        list.findViewById(R.id.range).performClick();
        android.view.ViewGroup filter = (android.view.ViewGroup) list.findViewById(R.id.filter_list);
        // The range list is taken as the first child of the filter's first child.
        android.widget.ListView ranges = (android.widget.ListView) ((android.view.ViewGroup) filter.getChildAt(0)).getChildAt(0);
        assertEquals("500m", String.valueOf(((com.tencent.map.common.view.PoiFilterListView.FilterListItem) ranges.getAdapter().getItem(0)).data));
        // performItemClick with a null view and position 0 picks the first range, 500m, as a tap
        // would.
        ranges.performItemClick(null, 0, 0);
        // The new search is asynchronous, so the test waits until the four docks within 500 m
        // arrive.
        run.waitFor(() -> names().size() == 4, 8000);
        assertEquals(Arrays.asList("Bike Dock 1", "Bike Dock 2", "Bike Dock 3", "Bike Dock 4"), names());
        assertEquals("500m", ((android.widget.TextView) list.findViewById(R.id.range)).getText().toString());

        // the sorts the answer offers: the cheapest docks first, still within 500 m
        android.widget.TextView sort = (android.widget.TextView) list.findViewById(R.id.sort);
        assertEquals("Nearest", sort.getText().toString());
        assertTrue(sort.isEnabled());
        sort.performClick();
        // The list is looked up again by the same path because the filter now shows the sort
        // choices instead of the ranges.
        android.widget.ListView sorts = (android.widget.ListView) ((android.view.ViewGroup) filter.getChildAt(0)).getChildAt(0);
        assertEquals("Lowest price", ((com.tencent.map.ama.poi.data.Sort) ((com.tencent.map.common.view.PoiFilterListView.FilterListItem) sorts.getAdapter().getItem(1)).data).desc);
        sorts.performItemClick(null, 1, 1);
        run.waitFor(() -> "Bike Dock 3".equals(names().get(0)), 8000);
        // These are the same four docks the range filter gave, now in price order, so the sort
        // keeps the 500 m range.
        assertEquals(Arrays.asList("Bike Dock 3", "Bike Dock 2", "Bike Dock 4", "Bike Dock 1"), names());
    }

    /**
     * Each call builds a new list of names from the current result, and the lambdas above call it
     * repeatedly while polling.
     */
    static List<String> names() {
        List<String> names = new ArrayList<String>();
        for (Poi p : PoiResultHolder.instance.getCurrent().result.pois) {
            names.add(p.name);
        }
        return names;
    }
}
