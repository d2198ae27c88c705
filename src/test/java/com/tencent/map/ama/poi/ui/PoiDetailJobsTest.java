/*
 * Drives place screens on the map under Robolectric: a tapped label's card with its details, slide
 * positions and street-view thumbnail; the single-place state; a category search from the More
 * page; the full set of keyword dots cached beyond the first page; and the statistic sent for a
 * picked suggestion. PoiCommentsTest also uses passTime, while topmost and find are geometry and
 * text lookups over the view tree that the card checks rest on. Positions come from
 * getLocationInWindow and are compared with the decor view's height, which serves as the window's
 * foot.
 */
package com.tencent.map.ama.poi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiSearchCache;
import com.tencent.map.app.MapActivity;
import com.tencent.map.model.NamedGeoPoint;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Places on the map: a tapped label's card and street view, categories, the dots of a keyword; a picked suggestion counted. */
@RunWith(RobolectricTestRunner.class)
public class PoiDetailJobsTest {

    /**
     * Advances the main looper's clock by ms, running the tasks that fall due, and then lets the
     * runner settle.
     */
    static void passTime(ProgramRunner run, long ms) throws Exception {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        run.settle();
    }

    @Test
    public void aTappedLabelShowsTheCardWithTheDetailsAndStreetViewPicture() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        // the engine hands the tapped label to the map's label listener
        map.baseView.getAnnoMarkerOverlay().selectPoint(new NamedGeoPoint("Museum of Maps", new GeoPoint(39912500, 116397500)));
        // Polls 100 ms of looper time at a time, for up to 8 s, until the selected place carries
        // its address.
        run.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Poi p = PoiDetailManager.getInstance().getSelectedPoi();
            return p != null && "22 Garden Street".equals(p.addr);
        }, 8000);
        Poi p = PoiDetailManager.getInstance().getSelectedPoi();
        assertEquals("22 Garden Street", p.addr);
        assertEquals("010-5550110", p.phone);

        passTime(run, 600);
        // the closed card is drawn over the tabs: at the foot of its name line and of its stars-and-price line, the line is the topmost view
        View card = map.findViewById(R.id.detail_container);
        // Each probe is at the line's horizontal centre, 2 px above its bottom: a 400x50 line at
        // (40, 1700) gives (240, 1748). topmost must return the line itself there, so nothing
        // drawn later covers it.
        for (View line : new View[] {find(card, "Museum of Maps"), find(card, "Average 20 per person")}) {
            int[] at = new int[2];
            line.getLocationInWindow(at);
            assertSame(line, topmost(map.getWindow().getDecorView(), at[0] + line.getWidth() / 2, at[1] + line.getHeight() - 2));
        }
        // closed, it shows only its front, which ends at the window's foot: nothing of its body (address on) shows below it
        int foot = map.getWindow().getDecorView().getHeight();
        // The test treats the view with id 0 as the card's front and the view with id 1 as its
        // body.
        View front = card.findViewById(0);
        int[] at = new int[2];
        front.getLocationInWindow(at);
        assertEquals("the closed front ends at the window's foot", foot, at[1] + front.getHeight());
        card.findViewById(1).getLocationInWindow(at);
        assertTrue("the body lies below the window", at[1] >= foot);
        // a drag up opens it: its address and Favourite/Share/Route lie inside the window; a drag down closes it again
        front.getLocationInWindow(at);
        // The drag starts at the front's centre and moves 300 px up.
        float x = at[0] + front.getWidth() / 2f, y = at[1] + front.getHeight() / 2f;
        com.tencent.map.app.CoreFlow.drag(map.getWindow().getDecorView(), x, y, x, y - 300);
        passTime(run, 600);
        for (View v : new View[] {find(card, "22 Garden Street"), card.findViewById(R.id.add_fav), card.findViewById(R.id.share), card.findViewById(R.id.nav)}) {
            v.getLocationInWindow(at);
            assertTrue("opened, it lies inside the window", at[1] >= 0 && at[1] + v.getHeight() <= foot);
        }
        front.getLocationInWindow(at);
        // The front moved when the card opened, so its position is read again and the drag runs
        // 300 px down from its new centre.
        com.tencent.map.app.CoreFlow.drag(map.getWindow().getDecorView(), x, at[1] + front.getHeight() / 2f, x, at[1] + front.getHeight() / 2f + 300);
        passTime(run, 600);
        front.getLocationInWindow(at);
        assertEquals("closed again, the front ends at the window's foot", foot, at[1] + front.getHeight());
        View thumb = map.getWindow().getDecorView().findViewById(R.id.button_enter_street_left);
        // The thumbnail counts as loaded once its content view has a background, and its request
        // must have reached the test server.
        run.waitFor(() -> thumb.findViewById(R.id.content).getBackground() != null, 8000);
        assertTrue(run.server.requests().toString().contains("/mmthumb?from=android&svid=sv-bj-010"));
        assertEquals(View.VISIBLE, map.getWindow().getDecorView().findViewById(R.id.street_view).getVisibility());
        // dragged closed, it is closed: one Back takes the card away
        map.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // Waits up to 3 s for the map to drop its detail view after a single Back.
        assertTrue("one Back removes the card", run.waitFor(() -> !map.baseView.hasDetailView(), 3000));

        // the same place shown on its own: no control of the program sends state 15, so its intent is sent here
        android.content.Intent one = MapActivity.getIntentToMe(MapActivity.MAP_STATE_SINGLE_POI, map);
        // The place found above is passed as JSON in the intent's extra.
        one.putExtra("extra_poi_data", p.toJsonString());
        map.startActivity(one);
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof MapStateSinglePoi);
        assertTrue(ProgramRunner.texts(map.getWindow().getDecorView()).contains("22 Garden Street"));
    }

    @Test
    public void aCategoryOfTheMorePageFindsItsPlacesInTheCity() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        // a second on, the start-up work loads the categories
        passTime(run, 1100);
        SearchFlow.openSearch(run, map);
        View more = find(map.getWindow().getDecorView(), map.getString(R.string.more));
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (1, 1) inside the view make a tap.
        more.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        more.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        android.app.Activity categories = SearchFlow.follow(run, map);
        assertTrue(categories instanceof PoiSearchCategoryActivity);

        assertTrue(ProgramRunner.click(categories.getWindow().getDecorView(), "Cafe"));
        // Waits for the tap to start an activity before following it.
        run.waitFor(() -> shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 8000);
        SearchFlow.follow(run, map);
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (Poi x : com.tencent.map.ama.poi.data.PoiResultHolder.instance.getCurrent().result.pois) {
            names.add(x.name);
        }
        // The names are sorted because only the set of cafes is checked, not their order.
        java.util.Collections.sort(names);
        assertEquals("the cafes of Beijing", java.util.Arrays.asList("Lakeside Cafe", "Tech Park Cafe"), names);
    }

    @Test
    public void theDotsOfAKeywordMarkItsPlacesBeyondThePage() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        SearchFlow.typeAndSearch(run, SearchFlow.openSearch(run, map), "Bike Dock");
        SearchFlow.follow(run, map);
        assertEquals("a page of 10 of the 12 docks", 10, com.tencent.map.ama.poi.data.PoiResultHolder.instance.getCurrent().result.pois.size());
        // a second after the map shows the page, the dots of the keyword are asked for in the view
        passTime(run, 1100);
        // The cache fills a second after the page shows and must hold all 12 places; index 11, the
        // last, is Bike Dock 12.
        run.waitFor(() -> PoiSearchCache.INSTANCE.getPois().size() == 12, 8000);
        assertEquals("Bike Dock", PoiSearchCache.INSTANCE.getKeyword());
        assertEquals("Bike Dock 12", ((Poi) PoiSearchCache.INSTANCE.getPois().get(11)).name);
    }

    @Test
    public void aPickedSuggestionIsCountedWithTheTypedWordAndItsRow() throws Exception {
        com.tencent.map.ama.navigation.NavTestSupport.wifi();
        // Wi-Fi is set and the connectivity broadcast is sent before the map opens, so receivers
        // see the network state first.
        ProgramRunner.app().sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStatePoiSearch search = SearchFlow.openSearch(run, map);
        search.inputEdit.setText("Gar");
        run.waitFor(() -> PoiSearchJobsTest.names(search).size() == 3, 8000);
        String second = PoiSearchJobsTest.names(search).get(1);
        // Position 1 is the second row, which the statistic records as sug_num 2, counting from 1.
        search.suggestionList.performItemClick(null, 1, 1);
        run.waitFor(() -> !standin.SearchHandlers.STATISTICS.isEmpty(), 8000);

        // The first captured statistic is parsed as JSON; it must name the click kind, the typed
        // word, the picked row's text and the city.
        org.json.JSONObject stat = new org.json.JSONObject(standin.SearchHandlers.STATISTICS.get(0));
        assertEquals("search_sug", stat.getString("click"));
        assertEquals("Gar", stat.getString("wd"));
        assertEquals(second, stat.getString("poi"));
        assertEquals(2, stat.getInt("sug_num"));
        assertEquals("Beijing", stat.getString("city"));
    }

    /** The view a finger meets at the window point (x, y): the last drawn shown view there, deepest first. */
    public static View topmost(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Returns null when v is not shown or the point lies outside it; the right and bottom
        // edges are exclusive, so an x equal to left + width misses.
        if (!v.isShown() || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        // Children are tried from the last index down because later children draw over earlier
        // ones, and the first hit wins; a view that is not a group starts the index at -1, skips
        // the loop and returns v.
        for (int i = v instanceof android.view.ViewGroup ? ((android.view.ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = topmost(((android.view.ViewGroup) v).getChildAt(i), x, y);
            if (hit != null) {
                return hit;
            }
        }
        return v;
    }

    static View find(View v, String text) {
        // Searches depth-first in child order for the first shown TextView whose whole text equals
        // text; contentEquals compares against the CharSequence, so styled text also matches, and
        // the result is null when nothing does.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
