/*
 * Robolectric tests that drive the map program from its search box to bus line results, a line
 * drawn on the map, and a stop's card. All four tests start a fresh ProgramRunner, open the map
 * and its search through SearchFlow, type a query, and follow the activity the search starts.
 * Waits poll a condition through run.waitFor with a deadline in milliseconds, while run.settle and
 * ShadowLooper idling run queued main-thread work. The second and third tests read or rewrite the
 * BusLineCache singleton, whose pages and details outlive a single screen.
 */
package com.tencent.map.ama.bus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.poi.ui.MapStatePoiSearch;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bus lines and stops found by name from the search box. */
@RunWith(RobolectricTestRunner.class)
public class BusLinesJobsTest {

    @Test
    public void aLineNameListsTheLinesOfTheCityBothWays() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStatePoiSearch search = SearchFlow.openSearch(run, map);
        SearchFlow.typeAndSearch(run, search, "Line 1");
        Activity lines = SearchFlow.follow(run, map);

        assertTrue(lines instanceof BusLinesActivity);
        ListView list = (ListView) lines.findViewById(R.id.list);
        // The adapter may be set before its rows arrive, so the wait needs both a non-null adapter
        // and at least two rows; if the deadline passes, the name comparison below is what fails.
        run.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2, 8000);
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof BusLine) {
                names.add(((BusLine) o).name);
            }
        }
        java.util.Collections.sort(names);
        assertEquals("Line 1 both ways, and Line 12 whose name holds it too",
                java.util.Arrays.asList("Line 1", "Line 1", "Line 12"), names);
        // each row's second line: the line's direction
        assertTrue(ProgramRunner.texts(list).contains("Lake Road Stop-Garden Street Stop"));
    }

    @Test
    public void aTapOnThePagingFooterOfAManyPageListOpensNoLine() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStatePoiSearch search = SearchFlow.openSearch(run, map);
        SearchFlow.typeAndSearch(run, search, "Line 1");
        BusLinesActivity lines = (BusLinesActivity) SearchFlow.follow(run, map);
        ListView list = (ListView) lines.findViewById(R.id.list);
        assertTrue(run.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3, 8000));
        // the server counts 13 lines, so the list is the first of two pages and shows the paging footer
        com.tencent.map.ama.bus.cache.BusLinePage page = com.tencent.map.ama.bus.cache.BusLineCache.getInstance().getPage(0);
        // The test raises total to 13 on the cached first page, empties the cache and adds that
        // page back, so the cache's only page claims more lines than it holds; refreshPage then
        // redraws the list from it.
        page.total = 13;
        com.tencent.map.ama.bus.cache.BusLineCache.getInstance().clear();
        com.tencent.map.ama.bus.cache.BusLineCache.getInstance().addPage(page);
        lines.refreshPage();
        assertEquals(1, list.getFooterViewsCount());

        // With a footer attached, ListView.getAdapter returns a wrapper whose count includes the
        // footer, which sits last: three line rows plus the footer give a count of 4 and a footer
        // position of 3.
        int footer = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getAdapter().getView(footer, null, list), footer, footer);
        run.settle();
        // peekNextStartedActivity looks at the queue of started intents without taking from it;
        // null means the footer tap started no activity.
        assertTrue("no line opened", org.robolectric.Shadows.shadowOf(ProgramRunner.app()).peekNextStartedActivity() == null);
    }

    @Test
    public void aChosenLineIsDrawnOnTheMapWithItsStops() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStatePoiSearch search = SearchFlow.openSearch(run, map);
        SearchFlow.typeAndSearch(run, search, "Subway Line 2");
        BusLinesActivity lines = (BusLinesActivity) SearchFlow.follow(run, map);
        ListView list = (ListView) lines.findViewById(R.id.list);
        run.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1, 8000);

        list.performItemClick(list.getChildAt(0), 0, 0);
        run.waitFor(() -> org.robolectric.Shadows.shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 8000);
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof MapStateBusLines);
        com.tencent.map.ama.bus.cache.BusLineDetail detail =
                com.tencent.map.ama.bus.cache.BusLineCache.getInstance().getDetail("sub-2");
        assertEquals("from Central Subway Station to Lake Road Stop", 2, detail.stops.size());
    }

    @Test
    public void aStopFoundByNameListsTheLinesThroughIt() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStatePoiSearch search = SearchFlow.openSearch(run, map);
        // a subway station's card, opened by a finger on its front: a title names the lines below it, which lie one under another
        SearchFlow.typeAndSearch(run, search, "Central Subway Station");
        SearchFlow.follow(run, map);
        // Advancing the main looper by 600 ms runs delayed posts, such as the card's opening,
        // before settle drains the rest.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        run.settle();
        android.view.View decor = map.getWindow().getDecorView();
        SearchFlow.fingerTap(map, map.findViewById(R.id.detail_container).findViewById(R.id.name));
        android.widget.TextView title = (android.widget.TextView) decor.findViewById(R.id.bus_list_title);
        // This is a software canvas the size of the whole window. Drawing the decor view into it
        // inside the wait runs a full draw pass, which lets view animations step.
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        int[] at = new int[2];
        // Each poll advances the clock by 16 ms, about one frame, draws, then checks that the
        // title's bottom lies inside the window. For example, a title at y 1700 with height 60 in
        // a 1920 px window ends at 1760 and passes.
        assertTrue("the opened card shows the title", run.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            decor.draw(screen); // a frame
            title.getLocationInWindow(at);
            return at[1] + title.getHeight() <= decor.getHeight();
        }, 3000));
        assertEquals(map.getString(R.string.n_busline_result), title.getText().toString());
        assertEquals(android.widget.LinearLayout.VERTICAL, ((android.widget.LinearLayout) decor.findViewById(R.id.bus_list)).getOrientation());
        // Back closes the card, Back again returns to the search
        for (int i = 0; i < 2; i++) {
            map.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            run.settle();
        }
        // The cast throws ClassCastException unless the two Back presses returned the map to the
        // search state.
        search = (MapStatePoiSearch) map.getState();
        SearchFlow.typeAndSearch(run, search, "Garden Street Stop");
        SearchFlow.follow(run, map);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        run.settle();

        android.view.View card = map.getWindow().getDecorView();
        // The address text lists every line through the stop as name(from-to), and each entry, the
        // last included, is followed by one space.
        assertEquals("Bus stop Line 1(Garden Street Stop-Lake Road Stop) Line 1(Lake Road Stop-Garden Street Stop) "
                + "Line 12(Station Square Stop-Garden Street Stop) ", ((android.widget.TextView) card.findViewById(R.id.address)).getText().toString());
        // the card's front keeps the line list whole to its last shown line, above the buttons behind it
        android.widget.TextView address = (android.widget.TextView) card.findViewById(R.id.address);
        int[] a = new int[2], b = new int[2];
        address.getLocationInWindow(a);
        card.findViewById(R.id.add_fav).getLocationInWindow(b);
        // end is where the last text line stops inside the view: the top padding plus the bottom
        // of the last layout line, for example 8 + 92 = 100 px.
        int end = address.getTotalPaddingTop() + address.getLayout().getLineBottom(address.getLineCount() - 1);
        // Both limits must hold: the text ends within the view's own height, and the view's window
        // top plus end lies no lower than the top of the add_fav button.
        assertTrue("last line ends at " + end + " of " + address.getHeight(), end <= address.getHeight() && a[1] + end <= b[1]);
        assertEquals(map.getString(R.string.n_busline_result), ((android.widget.TextView) card.findViewById(R.id.bus_list_title)).getText().toString());
        android.view.ViewGroup lines = (android.view.ViewGroup) card.findViewById(R.id.bus_list);
        assertEquals(3, lines.getChildCount());
        assertTrue("the lines lie one under another, each across the card", lines.getChildAt(2).getTop() > lines.getChildAt(1).getTop()
                && lines.getChildAt(1).getWidth() == lines.getWidth());
        assertEquals("Station Square Stop-Garden Street Stop", ((android.widget.TextView) lines.getChildAt(2).findViewById(R.id.from_to)).getText().toString());

        // a line of the stop opens that line alone on the map
        lines.getChildAt(0).performClick();
        run.waitFor(() -> org.robolectric.Shadows.shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 20000);
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof MapStateSingleBusLine);
        // its card: the name, then the length and fare the line search gives, and the first and last bus
        java.util.List<String> texts = ProgramRunner.texts(map.getWindow().getDecorView());
        // List.toString joins entries with a comma and a space, so this matches the name entry
        // directly followed by an entry reading 4.2-2.
        assertTrue(texts.toString().contains("Line 1(Garden Street Stop-Lake Road Stop), 4.2-2"));
        assertTrue(texts.contains("05:30") && texts.contains("23:00"));
        // the first and last bus lie side by side, the last one whole (not cut by the card's foot)
        android.widget.TextView first = (android.widget.TextView) map.findViewById(R.id.first_time), last = (android.widget.TextView) map.findViewById(R.id.last_time);
        // Equal tops put the two times on one row, and a height of at least one line height means
        // the last time is not clipped to less than a single line.
        assertTrue(last.getTop() == first.getTop() && last.getHeight() >= last.getLineHeight());
    }
}
