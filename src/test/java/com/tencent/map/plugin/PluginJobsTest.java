package com.tencent.map.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.SuggestionListView;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.map.plugin.worker.privatetraffic.PrivateTrafficState;
import com.tencent.map.plugin.comm.inf.PluginWorkerOverlay;
import com.tencent.map.plugin.worker.taxi.TaxiMapState;
import com.tencent.map.plugin.worker.taxi.commitorder.CallingStateView;
import com.tencent.map.plugin.worker.taxi.commitorder.VoiceOrderState;
import com.tencent.map.plugin.worker.taxi.commitorder.WaitingStateView;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryInfo;
import com.tencent.qrom.map.R;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The plugin workers' tests, each from the program's start (launcher, EULA, map). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyGpsShadow.class)
public class PluginJobsTest {

    private ProgramRunner run;

    /**
     * Private traffic (8), by its controls: a route is added with its start typed and its end a saved place the server
     * does not know; its live card names that end. A second route, its end also unknown to the server, is added: the
     * list asks for both routes at once and each card names its own route's end.
     */
    @Test
    public void privateTrafficRoutesAreAddedAndListed() throws Exception {
        run = new ProgramRunner();
        final MapActivity map = PluginFlow.openMap(run);
        save("Harbor Tech Park", "9 Harbor Road", 39930000, 116420000);
        save("Pine Hill School", "2 Pine Hill Road", 39930000, 116250000);
        PluginWorkerManager.getInstance().startPluginHome(8, map);
        run.settle();
        assertTrue(map.getState() instanceof PrivateTrafficState);
        // the list page covers the map: an opaque part of it lies over the map's Locate and zoom buttons
        for (int control : new int[] {R.id.locate, R.id.zoom_two_btns}) {
            assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(control)));
        }
        // "Home" at the list's head, tapped by finger, asks for the home address
        tap(map, map.findViewById(R.id.privatetraffic_start_name));
        android.content.Intent setHome = Shadows.shadowOf(ProgramRunner.app()).getNextStartedActivity();
        assertEquals(1, setHome.getIntExtra("location_input_type", 0));

        tap(map, map.findViewById(R.id.plugin_info));
        // the add page covers the map too, and its empty destination field shows its hint readably on it
        assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(R.id.locate)));
        TextView destination = (TextView) map.findViewById(R.id.privatetraffic_destination);
        assertTrue(Math.abs(luminance(destination.getCurrentHintTextColor()) - luminance(map.getResources().getColor(R.color.page_bg))) > 0.3);
        // the two places entered in the wrong fields; the swap control, tapped by finger, swaps them
        pickSaved(map, R.id.privatetraffic_location, "Harbor Tech Park");
        typeIn(map, R.id.privatetraffic_destination, "Garden", "Garden Park");
        tap(map, map.findViewById(R.id.privatetraffic_switcher));
        assertTrue(run.waitFor(() -> "Garden Park".equals(((TextView) map.findViewById(R.id.privatetraffic_location)).getText().toString())
                && "Harbor Tech Park".equals(((TextView) map.findViewById(R.id.privatetraffic_destination)).getText().toString()), 8000));
        tap(map, map.findViewById(R.id.privatetraffic_addroute));
        assertTrue(run.waitFor(() -> shown(map).contains("to Harbor Tech Park"), 8000));

        tap(map, map.findViewById(R.id.plugin_info));
        typeIn(map, R.id.privatetraffic_location, "Lake", "Lake Bank ATM");
        pickSaved(map, R.id.privatetraffic_destination, "Pine Hill School");
        // back on the list, the first route and the added one are asked for, and the first again as the list reloads:
        // no answer comes back before all three are asked
        CountDownLatch asked = new CountDownLatch(3);
        run.server.routeFirst(null, "/", r -> {
            if (r.body != null && new String(r.body, StandardCharsets.ISO_8859_1).contains("CMD_ROUTE_CAR")) {
                asked.countDown();
                asked.await(8, TimeUnit.SECONDS);
            }
            return null;
        });
        tap(map, map.findViewById(R.id.privatetraffic_addroute));
        final ListView list = (ListView) map.findViewById(R.id.privatetraffic_list);
        assertTrue(run.waitFor(() -> cards(list).size() == 2 && cards(list).stream().allMatch(c -> c.routes != null), 8000));
        // one card fits on the screen, the other comes into view as the list scrolls
        List<String> ends = new ArrayList<String>();
        for (com.tencent.map.plugin.worker.privatetraffic.view.PrivateTrafficState card : cards(list)) {
            final String end = card.routeInfo.getStToPoi().getSName();
            ends.add(end);
            int position = 0;
            while (list.getItemAtPosition(position) != card) {
                position++;
            }
            list.setSelection(position);
            final int at = position;
            assertTrue(end, run.waitFor(() -> {
                run.settle();
                View shownCard = list.getChildAt(at - list.getFirstVisiblePosition());
                return shownCard != null && ProgramRunner.texts(shownCard).contains("to " + end);
            }, 8000));
        }
        assertTrue(ends.toString(), ends.containsAll(Arrays.asList("Harbor Tech Park", "Pine Hill School")));

        // the first card's Edit, tapped by finger, turns it to its edit face; its Delete, tapped by finger and confirmed,
        // deletes that route and leaves the other
        list.setSelection(list.getHeaderViewsCount());
        run.settle();
        View firstCard = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertTrue("the edit face is hidden until Edit", !firstCard.findViewById(R.id.privatetraffic_delete).isShown());
        TextView edit = (TextView) firstCard.findViewById(R.id.privatetraffic_switch_before);
        assertEquals(map.getString(R.string.edit), edit.getText().toString());
        tap(map, edit);
        final String kept = cards(list).get(1).routeInfo.getStToPoi().getSName();
        assertTrue(run.waitFor(() -> {
            run.settle();
            View delete = list.findViewById(R.id.privatetraffic_delete);
            return delete != null && delete.isShown();
        }, 8000));
        assertEquals(map.getString(R.string.delete), ((TextView) list.findViewById(R.id.privatetraffic_delete)).getText().toString());
        tap(map, list.findViewById(R.id.privatetraffic_delete));
        ((com.tencent.map.common.view.CustomerDialog) ProgramRunner.dialog()).getPositiveButton().performClick();
        assertTrue(run.waitFor(() -> {
            run.settle();
            return cards(list).size() == 1;
        }, 8000));
        assertEquals(kept, cards(list).get(0).routeInfo.getStToPoi().getSName());
    }

    private static double luminance(int color) {
        return (0.299 * android.graphics.Color.red(color) + 0.587 * android.graphics.Color.green(color)
                + 0.114 * android.graphics.Color.blue(color)) / 255;
    }

    private static List<com.tencent.map.plugin.worker.privatetraffic.view.PrivateTrafficState> cards(ListView list) {
        return PluginFlow.items(list, com.tencent.map.plugin.worker.privatetraffic.view.PrivateTrafficState.class);
    }

    private static void save(String name, String addr, int latE6, int lonE6) {
        Poi poi = new Poi();
        poi.name = name;
        poi.addr = addr;
        poi.point = new GeoPoint(latE6, lonE6);
        FavoriteManager.instance.add(poi);
    }

    private List<String> shown(MapActivity map) throws Exception {
        run.settle();
        return ProgramRunner.texts(map.getWindow().getDecorView());
    }

    /** A finger's tap on the activity's screen at the centre of the view as laid out there. */
    private void tap(Activity activity, View v) throws Exception {
        // a list row takes the tap once its pressed state has shown
        SearchFlow.fingerTap(activity, v);
        run.settle();
    }

    /** Taps the list's row at this position, scrolled into view. */
    private void tapRow(Activity activity, ListView list, int position) throws Exception {
        list.setSelection(position);
        run.settle();
        tap(activity, list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** Taps the field, types into the place input that opens and picks the suggested place. */
    private void typeIn(MapActivity map, int field, String typed, final String name) throws Exception {
        tap(map, map.findViewById(field));
        Activity input = run.followStarted();
        final SuggestionListView list = (SuggestionListView) input.findViewById(R.id.history_list);
        ((EditText) input.findViewById(R.id.route_input)).setText(typed);
        assertTrue(run.waitFor(() -> row(list, name) >= 0, 8000));
        tapRow(input, list, row(list, name) + list.getHeaderViewsCount());
        SearchFlow.follow(run, map);
    }

    /** Taps the field, then "saved places" in the place input that opens, and the saved place of that name. */
    private void pickSaved(MapActivity map, int field, String name) throws Exception {
        tap(map, map.findViewById(field));
        Activity input = run.followStarted();
        tap(input, input.findViewById(R.id.fav_input));
        Activity favs = run.followStarted();
        ListView favList = (ListView) favs.findViewById(R.id.fav_list);
        int row = 0;
        while (!name.equals(((Poi) favList.getAdapter().getView(row, null, favList).getTag()).name)) {
            row++;
        }
        tapRow(favs, favList, row);
        SearchFlow.follow(run, map);
    }

    private static int row(SuggestionListView list, String name) {
        for (int i = 0; i < list.adapter.getCount(); i++) {
            if (name.equals(((SearchHistoryInfo) list.adapter.getItem(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Taxi (1), by its controls: the home shows the taxis near the device; "book" opens the order form with the start filled
     * from where the device is; a destination is searched; the order asks for a phone sign-in with a verify code (a wrong
     * code is refused); a driver answers after some polls; finishing and rating it keeps it in the history under "My info".
     */
    @Test
    public void taxiOrderIsAnsweredAndKeptInHistory() throws Exception {
        run = new ProgramRunner();
        final MapActivity map = PluginFlow.openMap(run);
        PluginWorkerManager.getInstance().startTaxiHome(map);
        assertTrue(run.waitFor(() -> map.getState() instanceof TaxiMapState
                && ((PluginWorkerOverlay) ReflectionHelpers.getField(map.getState(), "workerOverlay")).getItems().size() == 5, 8000));
        // the voice button, held by finger for some seconds and let go on it, opens the voice order page over the map: its order
        // button says what it does; its tip marks lie in one row, an unchosen one's icon drawn; its tip bar, dragged by
        // finger to its end, chooses the last tip, 20; Back, tapped by finger, returns
        View voice = map.findViewById(R.id.taxi_voice);
        final Object home = stateView(map);
        int[] at = new int[2];
        voice.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        map.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN,
                at[0] + voice.getWidth() / 2f, at[1] + voice.getHeight() / 2f, 0));
        assertTrue(run.waitFor(() -> (int) ReflectionHelpers.getField(home, "countdown") < 8, 8000));
        // while held, the button tells how to drop the take
        assertEquals("Slide up to cancel", ((TextView) voice).getText().toString());
        // the finger slid above the button shows, centred under it, that letting go there cancels; slid back, it goes on
        View record = map.findViewById(R.id.recordinglayout);
        map.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_MOVE,
                at[0] + voice.getWidth() / 2f, at[1] - 20, 0));
        run.settle();
        assertTrue(ProgramRunner.texts(record).contains("Let go to cancel"));
        View cancel = ((android.view.ViewGroup) record).getChildAt(0);
        int[] c = new int[2];
        cancel.getLocationInWindow(c);
        assertEquals(at[0] + voice.getWidth() / 2f, c[0] + cancel.getWidth() / 2f, 2f);
        map.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2500, android.view.MotionEvent.ACTION_MOVE,
                at[0] + voice.getWidth() / 2f, at[1] + voice.getHeight() / 2f, 0));
        map.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 3000, android.view.MotionEvent.ACTION_UP,
                at[0] + voice.getWidth() / 2f, at[1] + voice.getHeight() / 2f, 0));
        assertTrue(run.waitFor(() -> stateView(map) instanceof VoiceOrderState, 3000));
        run.settle();
        assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(R.id.btn_traffic)));
        // its title says what the page is for; the unused person button leaves no blank row: Back and the title top it
        assertEquals("Confirm your taxi order", ((TextView) map.findViewById(R.id.taxi_title)).getText().toString());
        int[] page = new int[2], back = new int[2];
        ((View) map.findViewById(R.id.taxi_commit).getParent()).getLocationInWindow(page);
        map.findViewById(R.id.taxi_btn_back).getLocationInWindow(back);
        assertEquals(page[1], back[1]);
        int[] m0 = new int[2], m20 = new int[2];
        map.findViewById(R.id.taxi_text_fee_0).getLocationInWindow(m0);
        map.findViewById(R.id.taxi_text_fee_20).getLocationInWindow(m20);
        assertTrue(m0[1] == m20[1] && m20[0] > m0[0] + map.findViewById(R.id.taxi_text_fee_0).getWidth());
        drawn(map, R.id.taxi_fee_20);
        assertEquals(map.getString(R.string.taxi_calling_title), ((TextView) map.findViewById(R.id.taxi_commit)).getText().toString());
        View tipBar = map.findViewById(R.id.taxi_feebar);
        tipBar.getLocationInWindow(at);
        com.tencent.map.app.CoreFlow.drag(map.getWindow().getDecorView(), at[0] + 20, at[1] + tipBar.getHeight() / 2f,
                at[0] + tipBar.getWidth() - 1, at[1] + tipBar.getHeight() / 2f);
        run.settle();
        assertTrue(((TextView) map.findViewById(R.id.taxi_text_fee_20)).getTypeface().isBold());
        assertEquals(20, (int) ReflectionHelpers.getField(stateView(map), "price"));
        tap(map, map.findViewById(R.id.taxi_btn_back));
        assertTrue(run.waitFor(() -> map.findViewById(R.id.taxi_order) != null, 8000));
        map.findViewById(R.id.taxi_order).performClick();
        final TextView from = (TextView) map.findViewById(R.id.taxi_location);
        assertTrue(run.waitFor(() -> "Garden Street Stop".equals(from.getText().toString()), 8000));
        // the order form covers the map (its traffic button beneath too); its empty destination and pick-up time
        // fields say what they are, readably on the page
        assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(R.id.btn_traffic)));
        int[][] fields = {{R.id.taxi_destination, R.string.to_where}, {R.id.date_time_tv, R.string.taxi_order_time_info}};
        for (int[] field : fields) {
            TextView f = (TextView) map.findViewById(field[0]);
            assertEquals("", f.getText().toString());
            assertEquals(map.getString(field[1]), String.valueOf(f.getHint()));
            assertTrue(Math.abs(luminance(f.getCurrentHintTextColor()) - luminance(map.getResources().getColor(R.color.page_bg))) > 0.3);
        }
        // the tip marks lie side by side in one row, the tip bar just under them
        int[] low = new int[2], high = new int[2], bar = new int[2];
        map.findViewById(R.id.taxi_text_fee_0).getLocationInWindow(low);
        map.findViewById(R.id.taxi_text_fee_20).getLocationInWindow(high);
        map.findViewById(R.id.taxi_feebar).getLocationInWindow(bar);
        assertTrue(low[1] == high[1] && high[0] > low[0] + map.findViewById(R.id.taxi_text_fee_0).getWidth()
                && bar[1] == low[1] + map.findViewById(R.id.taxi_text_fee_0).getHeight());
        // the unchosen tip's icon and the pick-up time's arrow are drawn where they lie
        drawn(map, R.id.taxi_fee_20);
        drawn(map, R.id.taxi_date_time_arrow);
        // the tip bar, dragged by finger from its start to the 20 mark, chooses 20: that mark bold, the price 20
        TextView mark20 = (TextView) map.findViewById(R.id.taxi_text_fee_20);
        float barY = bar[1] + map.findViewById(R.id.taxi_feebar).getHeight() / 2f;
        com.tencent.map.app.CoreFlow.drag(map.getWindow().getDecorView(), bar[0] + 20, barY, high[0] + mark20.getWidth() / 2f, barY);
        run.settle();
        assertTrue(mark20.getText().toString().startsWith("20") && mark20.getTypeface().isBold());
        assertEquals(20, (int) ReflectionHelpers.getField(stateView(map), "price"));

        // booking for later, the pick-up time field, tapped by finger, opens the time picker; its OK, tapped by finger
        // inside the dialog's window, sets the time on the form; Back drops the booking and the form is opened again
        tap(map, map.findViewById(R.id.date_time_tv));
        android.app.Dialog picker = ProgramRunner.dialog();
        assertTrue(picker.isShowing());
        View ok = picker.findViewById(R.id.ok);
        assertEquals(map.getString(R.string.confirm), ((TextView) ok).getText().toString());
        SearchFlow.fingerTap(picker, ok);
        run.settle();
        assertTrue(!picker.isShowing());
        assertTrue(((TextView) map.findViewById(R.id.date_time_tv)).getText().length() > 0);
        tap(map, map.findViewById(R.id.taxi_btn_back));
        map.findViewById(R.id.taxi_order).performClick();
        final TextView fromAgain = (TextView) map.findViewById(R.id.taxi_location);
        assertTrue(run.waitFor(() -> "Garden Street Stop".equals(fromAgain.getText().toString()), 8000));

        tap(map, map.findViewById(R.id.taxi_destination));
        coversMap(map);
        ((EditText) map.findViewById(R.id.taxi_route_input)).setText("Lakeside");
        map.findViewById(R.id.taxi_search).performClick();
        final ListView found = (ListView) map.findViewById(R.id.history_list);
        assertTrue(run.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, 8000));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        run.settle();
        assertEquals("Lakeside Cafe", ((TextView) map.findViewById(R.id.taxi_destination)).getText().toString());

        map.findViewById(R.id.taxi_commit).performClick();
        run.settle();
        // the sign-in page covers the map's traffic button; its empty phone and code fields say what they are
        assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(R.id.btn_traffic)));
        assertEquals(map.getString(R.string.input_new_title), String.valueOf(((EditText) map.findViewById(R.id.taxi_phone)).getHint()));
        assertEquals(map.getString(R.string.taxi_get_code), String.valueOf(((EditText) map.findViewById(R.id.taxi_code)).getHint()));
        // a mistyped phone and a wrong code are each emptied by their clear button, tapped by finger; the code's hint
        // and the typed phone show clearly on the page
        assertTrue(PluginFlow.contrast(map.findViewById(R.id.taxi_code)) > 0.3);
        tap(map, map.findViewById(R.id.taxi_phone));
        ((EditText) map.findViewById(R.id.taxi_phone)).setText("13812345670");
        run.settle();
        assertTrue(PluginFlow.contrast(map.findViewById(R.id.taxi_phone)) > 0.3);
        tap(map, map.findViewById(R.id.cancelphonebtn));
        assertEquals("", ((EditText) map.findViewById(R.id.taxi_phone)).getText().toString());
        ((EditText) map.findViewById(R.id.taxi_phone)).setText("13812345678");
        map.findViewById(R.id.taxi_get_code).performClick();
        tap(map, map.findViewById(R.id.taxi_code));
        ((EditText) map.findViewById(R.id.taxi_code)).setText("0000");
        map.findViewById(R.id.taxi_tested_phone).performClick();
        assertTrue(run.waitFor(() -> ShadowToast.showedToast(map.getString(R.string.taxi_err_1001)), 8000));
        tap(map, map.findViewById(R.id.cancelcodebtn));
        assertEquals("", ((EditText) map.findViewById(R.id.taxi_code)).getText().toString());
        ((EditText) map.findViewById(R.id.taxi_code)).setText("8765");
        map.findViewById(R.id.taxi_tested_phone).performClick();
        assertTrue(run.waitFor(() -> stateView(map) instanceof WaitingStateView, 8000));
        assertTrue(run.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return stateView(map) instanceof CallingStateView;
        }, 15000));
        run.settle();
        assertTrue(ProgramRunner.texts(map.getWindow().getDecorView()).contains("Wang Lei"));
        // the driver's phone button shows the phone icon; tapped by finger, it dials the driver
        android.widget.ImageButton phone = (android.widget.ImageButton) map.findViewById(R.id.taxi_driver_phone);
        assertTrue(phone.getDrawable() != null && phone.getDrawable().getIntrinsicWidth() > 0);
        tap(map, phone);
        android.content.Intent dial = Shadows.shadowOf(ProgramRunner.app()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:1"));

        // Finish, tapped by finger, opens the rating page; its terms, tapped by finger, open the terms page, each covering
        // the map; Back returns to the rating
        tap(map, map.findViewById(R.id.taxi_person));
        coversMap(map);
        tap(map, map.findViewById(R.id.taxi_legal));
        assertEquals(map.getString(R.string.taxi_statement_title), ((TextView) map.findViewById(R.id.taxi_title)).getText().toString());
        coversMap(map);
        tap(map, map.findViewById(R.id.taxi_btn_back));
        map.findViewById(R.id.taxi_agreement).performClick();
        assertTrue(run.waitFor(() -> !(map.getState() instanceof TaxiMapState), 8000));
        // in a city with no taxi service the home tells so; its close button, tapped by finger, hides the notice
        PluginFlow.moveTo(31.2304, 121.4737);
        PluginWorkerManager.getInstance().startTaxiHome(map);
        assertTrue(run.waitFor(() -> map.getState() instanceof TaxiMapState && map.findViewById(R.id.cityvalidelayout).isShown(), 8000));
        View notice = map.findViewById(R.id.cityvalidelayout);
        assertTrue(ProgramRunner.texts(notice).contains(map.getString(R.string.taxi_err_1008)));
        android.widget.ImageButton close = (android.widget.ImageButton) map.findViewById(R.id.taxi_notifyCloseBtn);
        assertTrue(close.getDrawable() != null && close.getDrawable().getIntrinsicWidth() > 0);
        tap(map, close);
        assertTrue(!notice.isShown() && !close.isShown());
        map.findViewById(R.id.taxi_person).performClick();
        final ListView history = (ListView) map.findViewById(R.id.taxi_history_list);
        assertTrue(run.waitFor(() -> PluginFlow.items(history, HistoryInfo.class).size() == 1, 8000));
        coversMap(map);
        assertEquals("Lakeside Cafe", PluginFlow.items(history, HistoryInfo.class).get(0).strRouteEnd);
    }

    /**
     * Taxi (1): the order form gets a tip list of a single step from the server (message 303, as CheckValidCityTask
     * sends it): the tip row is hidden and the form stays up.
     */
    @Test
    public void taxiOrderFormWithOneTipStepHidesTipRow() throws Exception {
        run = new ProgramRunner();
        final MapActivity map = PluginFlow.openMap(run);
        // two fixes, so a place left by an earlier test in this JVM is not taken for the device's
        PluginFlow.moveTo(PluginFlow.LAT, PluginFlow.LNG);
        PluginWorkerManager.getInstance().startTaxiHome(map);
        assertTrue(run.waitFor(() -> map.getState() instanceof TaxiMapState
                && ((PluginWorkerOverlay) ReflectionHelpers.getField(map.getState(), "workerOverlay")).getItems().size() == 5, 8000));
        // the taxi pages keep the page an earlier test in this JVM left open: Back returns to the home
        if (map.findViewById(R.id.taxi_order) == null) {
            tap(map, map.findViewById(R.id.taxi_btn_back));
        }
        assertTrue(run.waitFor(() -> map.findViewById(R.id.taxi_order) != null, 8000));
        map.findViewById(R.id.taxi_order).performClick();
        final TextView from = (TextView) map.findViewById(R.id.taxi_location);
        assertTrue(run.waitFor(() -> "Garden Street Stop".equals(from.getText().toString())
                && ReflectionHelpers.getField(stateView(map), "fees") != null, 8000));
        run.settle();
        final Object form = stateView(map);
        ReflectionHelpers.setField(form, "fees", new ArrayList<Long>(Arrays.asList(5L)));
        ((android.os.Handler) ReflectionHelpers.getField(form, "handler")).sendEmptyMessage(303);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(form, stateView(map));
        assertTrue(!map.findViewById(R.id.taxi_fee_layout).isShown());
    }

    /** The taxi page covers the map: an opaque part of it lies over the map's traffic button. */
    private static void coversMap(MapActivity map) {
        assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(R.id.btn_traffic)));
    }

    /** The view is drawn where it lies: at its centre it is the topmost view. */
    private static void drawn(MapActivity map, int id) {
        View v = map.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertSame(v, com.tencent.map.ama.poi.ui.PoiDetailJobsTest.topmost(map.getWindow().getDecorView(), at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2));
    }

    private static Object stateView(MapActivity map) {
        return map.getState() instanceof TaxiMapState ? ReflectionHelpers.getField(map.getState(), "stateView") : null;
    }
}
