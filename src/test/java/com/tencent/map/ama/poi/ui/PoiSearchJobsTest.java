package com.tencent.map.ama.poi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Keyword search from the map's search box. */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchJobsTest {

    @Test
    public void keywordSearchShowsTheMatchingPlacesOnTheMap() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        // the hotel's row in the list of the hits gives its price as a price from, not per person
        SearchFlow.typeAndSearch(run, SearchFlow.openSearch(run, map), "station");
        SearchFlow.follow(run, map);
        SearchFlow.fingerTap(map, map.findViewById(R.id.show_list));
        assertTrue(ProgramRunner.texts(SearchFlow.follow(run, map).getWindow().getDecorView()).contains("From 480"));
        MapStatePoiSearch search = SearchFlow.openSearch(run, map);
        SearchFlow.typeAndSearch(run, search, "Garden");
        SearchFlow.follow(run, map);

        assertTrue(map.getState() instanceof MapStatePoiList);
        PoiSearchData data = PoiResultHolder.instance.getCurrent();
        List<String> names = new ArrayList<String>();
        for (Poi p : data.result.pois) {
            names.add(p.name);
        }
        assertTrue(names.contains("Garden Park"));
        assertTrue(names.contains("Garden Noodle House"));
        assertEquals("only places whose name or kind holds the keyword", 3, names.size());
        // the list of the hits gives the noodle house's count of reviews, a space between number and word
        SearchFlow.fingerTap(map, map.findViewById(R.id.show_list));
        android.app.Activity list = SearchFlow.follow(run, map);
        assertTrue(ProgramRunner.texts(list.getWindow().getDecorView()).contains("1 reviews"));
        // the scored places show stars, the bus stop, with no score, none
        android.view.ViewGroup rows = (android.view.ViewGroup) list.findViewById(R.id.list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.View star = rows.getChildAt(i).findViewById(R.id.star0), name = rows.getChildAt(i).findViewById(R.id.name);
            assertTrue(name == null || star.isShown() == !((android.widget.TextView) name).getText().toString().endsWith("Stop"));
        }
        // the first place's card comes up on the screen, not the pager's edge page beside it
        org.robolectric.shadows.ShadowLooper.idleMainLooper(800, java.util.concurrent.TimeUnit.MILLISECONDS);
        ProgramRunner.screenshot(map.getWindow().getDecorView(), "poi-search-result");
        int[] at = new int[2];
        ((com.tencent.map.common.view.ViewPager) map.findViewById(R.id.pager)).getCurrentView().getLocationOnScreen(at);
        assertEquals(0, at[0]);
        // the map's Layers button keeps clear of the title (the keyword) and answers a tap
        android.view.View layers = map.findViewById(R.id.base_container).findViewById(R.id.menu);
        assertFalse(com.tencent.map.app.CoreFlow.overlap(layers, map.findViewById(R.id.state_view_container).findViewById(R.id.input)));
        com.tencent.map.app.CoreFlow.tapOn(layers);
        assertTrue(map.findViewById(R.id.menu_content).isShown());
        // a drag up on the card opens it: the Layers button makes way and its menu closes
        android.view.View card = ((com.tencent.map.common.view.ViewPager) map.findViewById(R.id.pager)).getCurrentView();
        card.getLocationOnScreen(at);
        float x = at[0] + card.getWidth() / 2f, y = at[1] + card.getHeight() - 30;
        com.tencent.map.app.CoreFlow.drag(map.getWindow().getDecorView(), x, y, x, y - 300);
        run.settle();
        assertFalse(map.baseView.hasMenuButtonShown());
        assertFalse(map.findViewById(R.id.menu_content).isShown());
        // the open card shows its body: a finger on Favourite, Share and Route reaches each
        Poi first = data.result.pois.get(0);
        card.findViewById(R.id.add_fav).getLocationInWindow(at);
        assertTrue("the button row lies inside the window", at[1] >= 0
                && at[1] + card.findViewById(R.id.add_fav).getHeight() <= map.getWindow().getDecorView().getHeight());
        assertEquals("no blank lines from fields the place leaves empty", 0, blankLines(card));
        SearchFlow.fingerTap(map, card.findViewById(R.id.add_fav));
        assertTrue(((android.widget.Checkable) card.findViewById(R.id.add_fav)).isChecked());
        assertTrue(com.tencent.map.ama.favorite.data.FavoriteManager.instance.findSimilar(first) != null);
        SearchFlow.fingerTap(map, card.findViewById(R.id.share));
        assertTrue(ProgramRunner.dialog() instanceof com.tencent.map.ama.share.ActionDialog && ProgramRunner.dialog().isShowing());
        // the share dialog shows its channels at the screen's foot: a finger on Copy link copies the place's link
        android.app.Dialog share = ProgramRunner.dialog();
        java.util.ArrayList<android.view.View> copy = new java.util.ArrayList<android.view.View>();
        share.getWindow().getDecorView().findViewsWithText(copy, map.getString(R.string.share_type_copy_link),
                android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, copy.size());
        SearchFlow.fingerTap(share, copy.get(0));
        assertTrue(run.waitFor(() -> map.getString(R.string.link_copied).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 8000));
        assertFalse(share.isShowing());
        SearchFlow.fingerTap(map, card.findViewById(R.id.nav));
        assertEquals("no fix yet to start from", map.getString(R.string.locate_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // a drag down closes the card (Layers back), a tap opens it half way, a drag up from there opens it fully: the
        // title bar and Layers make way, the card's name, Nearby and Route lie uncovered
        android.view.View decor = map.getWindow().getDecorView(), front = card.findViewById(0), top = map.findViewById(R.id.topContainer);
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888));
        for (int down = 1; down >= -1; down -= 2) {
            front.getLocationInWindow(at);
            x = at[0] + front.getWidth() / 2f;
            y = at[1] + front.getHeight() / 2f;
            com.tencent.map.app.CoreFlow.drag(decor, x, y, x, y + down * 250);
            boolean closing = down > 0;
            // the window draws its frames, the card slides: closed at the window's foot, open up where the title bar lies
            run.waitFor(() -> {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
                decor.draw(frame);
                front.getLocationInWindow(at);
                return closing ? at[1] + front.getHeight() == decor.getHeight() : !top.isShown() && at[1] < top.getHeight();
            }, 10000);
            assertEquals("Layers shows on the closed card only", closing, map.baseView.hasMenuButtonShown());
            if (closing) {
                SearchFlow.fingerTap(map, front);
            }
        }
        for (int id : new int[] {R.id.name, R.id.circum_search, R.id.route_search}) {
            assertFalse("the title bar over the card's " + map.getResources().getResourceEntryName(id),
                    top.isShown() && com.tencent.map.app.CoreFlow.overlap(top, card.findViewById(id)));
        }
        // a tap on the open card's head closes it: the title bar and Layers come back
        SearchFlow.fingerTap(map, front);
        run.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            decor.draw(frame);
            front.getLocationInWindow(at);
            return at[1] + front.getHeight() == decor.getHeight();
        }, 10000);
        assertTrue("title bar and Layers back on the card a tap closed", top.isShown() && map.baseView.hasMenuButtonShown());
    }

    @Test
    public void theListOfHitsPagesOnToTheNextTen() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        SearchFlow.typeAndSearch(run, SearchFlow.openSearch(run, map), "Bike Dock");
        SearchFlow.follow(run, map);
        map.findViewById(R.id.show_list).performClick();
        run.settle();
        PoiListActivity list = (PoiListActivity) SearchFlow.follow(run, map);
        assertEquals("10 of the 12 docks on the first page", 10, PoiResultHolder.instance.getCurrent().result.pois.size());
        // the rows and the page footer below them, as tall as they need
        android.view.View rows = list.findViewById(R.id.list);
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 8000);
        assertTrue(ProgramRunner.texts(rows).contains("Bike Dock 10"));
        assertEquals("1", ((android.widget.TextView) rows.findViewById(R.id.pageTV)).getText().toString());
        android.view.View star = rows.findViewById(R.id.star0);
        assertEquals("a star as wide as high", star.getHeight(), star.getWidth());

        android.view.View next = rows.findViewById(R.id.nextBtn);
        long t = android.os.SystemClock.uptimeMillis();
        next.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        next.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        run.waitFor(() -> PoiResultHolder.instance.getCurrent().result.pois.size() == 2, 8000);
        assertEquals("Bike Dock 11", PoiResultHolder.instance.getCurrent().result.pois.get(0).name);
    }

    @Test
    public void aKeywordWithoutHitsOffersCorrectedQueriesThatSearchAgain() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStatePoiSearch search = SearchFlow.openSearch(run, map);
        SearchFlow.typeAndSearch(run, search, "Gaxden");
        android.app.Activity qc = SearchFlow.follow(run, map);

        assertTrue(qc instanceof PoiQcActivity);
        android.widget.ListView list = (android.widget.ListView) qc.findViewById(R.id.list);
        assertEquals("the names that start like the keyword", 3, list.getAdapter().getCount());
        String first = (String) list.getAdapter().getItem(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        run.waitFor(() -> PoiResultHolder.instance.getCurrent() != null
                && first.equals(PoiResultHolder.instance.getCurrent().request.keyword), 8000);
        assertEquals(1, PoiResultHolder.instance.getCurrent().result.pois.size());
    }

    @Test
    public void aKeywordFoundOnlyInAnotherCityListsThatCity() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStatePoiSearch search = SearchFlow.openSearch(run, map);
        SearchFlow.typeAndSearch(run, search, "Harbour");
        android.app.Activity cities = SearchFlow.follow(run, map);

        assertTrue(cities instanceof PoiCityList);
        assertTrue(ProgramRunner.texts(cities.getWindow().getDecorView()).toString().contains("Shanghai"));

        // picking the city searches the keyword there
        android.widget.ListView list = (android.widget.ListView) cities.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        run.waitFor(() -> PoiResultHolder.instance.getCurrent() != null
                && "Shanghai".equals(PoiResultHolder.instance.getCurrent().request.city), 8000);
        assertEquals("Harbour Noodle Bar", PoiResultHolder.instance.getCurrent().result.pois.get(0).name);
    }

    @Test
    public void theSearchScreenListsPastWordsAndSuggestsPlacesWhileTyping() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        SearchFlow.typeAndSearch(run, SearchFlow.openSearch(run, map), "Garden");
        SearchFlow.follow(run, map);
        // the result screen's search box opens the search screen again, the word just searched in its history
        map.findViewById(R.id.input).performClick();
        run.settle();
        MapStatePoiSearch search = (MapStatePoiSearch) map.getState();
        assertTrue(names(search).contains("Garden"));
        // the past word's fill-in arrow lies in the window and a finger tap on it fills the input
        android.view.View past = null;
        for (int i = 0; i < search.suggestionList.getChildCount(); i++) {
            Object tag = search.suggestionList.getChildAt(i).getTag();
            past = tag instanceof com.tencent.map.common.data.SearchHistoryInfo ? search.suggestionList.getChildAt(i) : past;
        }
        android.view.View pastUp = past.findViewById(R.id.up_btn);
        int[] p = new int[2];
        pastUp.getLocationInWindow(p);
        assertTrue("arrow " + pastUp.getWidth() + "x" + pastUp.getHeight() + " at " + p[0], pastUp.getWidth() > 0 && pastUp.getHeight() > 0
                && p[0] + pastUp.getWidth() <= map.getWindow().getDecorView().getWidth());
        SearchFlow.fingerTap(map, pastUp);
        assertEquals("Garden", search.inputEdit.getText().toString());
        // nothing of the map shows through the search screen: an opaque part of it lies over the Locate and zoom buttons
        for (int control : new int[] {R.id.locate, R.id.zoom_two_btns}) {
            assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(control)));
        }
        search.inputEdit.setText("Gar");
        run.waitFor(() -> names(search).contains("Garden Park"), 8000);

        List<String> names = names(search);
        assertTrue(names.contains("Garden Park"));
        assertTrue(names.contains("Garden Noodle House"));
        assertTrue("Lakeside Cafe does not start with Gar", !names.contains("Lakeside Cafe"));
        // a word of no past search: its first suggestion's fill-in arrow shows and fills the input
        search.inputEdit.setText("");
        run.waitFor(() -> search.suggestionList.getChildAt(0) instanceof com.tencent.map.ama.poi.ui.view.GeneralRequestBar, 8000);
        search.inputEdit.setText("Lake");
        run.waitFor(() -> names(search).contains("Lakeside Cafe"), 8000);
        android.view.View first = search.suggestionList.getChildAt(0), up = first.findViewById(R.id.up_btn);
        android.view.View window = map.getWindow().getDecorView();
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(drawn));
        int[] at = new int[2];
        up.getLocationInWindow(at);
        assertTrue("the arrow stands out of the row", android.graphics.Color.luminance(drawn.getPixel(at[0] + up.getWidth() / 2, at[1] + up.getHeight() / 2)) < 0.5f);
        String top = names(search).get(0);
        SearchFlow.fingerTap(map, up);
        assertEquals(top, search.inputEdit.getText().toString());
        // the bar is one row inside the window: Back at the left, the input, Cancel at the right; a finger on Back leaves
        android.view.View back = map.findViewById(R.id.back), go = map.findViewById(R.id.goBtn);
        int[] b = new int[2], in = new int[2], g = new int[2];
        back.getLocationInWindow(b);
        search.inputEdit.getLocationInWindow(in);
        go.getLocationInWindow(g);
        assertTrue("back " + b[0] + "," + b[1] + " input " + in[0] + "," + in[1] + " cancel " + g[0] + "," + g[1],
                b[0] >= 0 && b[0] + back.getWidth() <= in[0] && in[0] + search.inputEdit.getWidth() <= g[0]
                && g[0] + go.getWidth() <= window.getWidth() && Math.abs(b[1] - g[1]) < back.getHeight() && Math.abs(b[1] - in[1]) < back.getHeight());
        SearchFlow.fingerTap(map, back);
        run.waitFor(() -> !(map.getState() instanceof MapStatePoiSearch), 8000);
        assertFalse(map.getState() instanceof MapStatePoiSearch);
    }

    /** Shown text lines that say nothing but take a line's height. */
    static int blankLines(android.view.View v) {
        int n = v instanceof android.widget.TextView && v.isShown() && v.getHeight() > 0
                && ((android.widget.TextView) v).getText().toString().trim().isEmpty() ? 1 : 0;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            n += blankLines(((android.view.ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    static List<String> names(MapStatePoiSearch search) {
        List<String> out = new ArrayList<String>();
        android.widget.ListAdapter a = search.suggestionList.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object o = a.getItem(i);
            if (o instanceof com.tencent.map.common.data.SearchHistoryInfo) {
                out.add(((com.tencent.map.common.data.SearchHistoryInfo) o).name);
            }
        }
        return out;
    }
}
