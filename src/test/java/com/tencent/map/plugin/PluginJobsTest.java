package com.tencent.map.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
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
import com.tencent.map.plugin.worker.taxi.commitorder.WaitingStateView;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryInfo;
import com.tencent.qrom.map.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The plugin workers' jobs, each from the program's start (launcher, EULA, map). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyGpsShadow.class)
public class PluginJobsTest {

    private ProgramRunner run;

    /**
     * Private traffic (8), by its controls: a route is added with its start typed and its end a saved place the server
     * does not know; its live card names that end. A second route added is listed beside it.
     */
    @Test
    public void privateTrafficRoutesAreAddedAndListed() throws Exception {
        run = new ProgramRunner();
        final MapActivity map = PluginFlow.openMap(run);
        Poi saved = new Poi();
        saved.name = "Harbor Tech Park";
        saved.addr = "9 Harbor Road";
        saved.point = new GeoPoint(39930000, 116420000);
        FavoriteManager.instance.add2(saved);
        PluginWorkerManager.getInstance().startPluginHome(8, map);
        run.settle();
        assertTrue(map.getState() instanceof PrivateTrafficState);

        map.findViewById(R.id.plugin_info).performClick();
        run.settle();
        typeIn(map, R.id.privatetraffic_location, "Garden", "Garden Park");
        map.findViewById(R.id.privatetraffic_destination).performClick();
        Activity input = run.followStarted();
        input.findViewById(R.id.fav_input).performClick();
        Activity favs = run.followStarted();
        ListView favList = (ListView) favs.findViewById(R.id.fav_list);
        favList.performItemClick(favList.getAdapter().getView(0, null, favList), 0, 0);
        SearchFlow.follow(run, map);
        map.findViewById(R.id.privatetraffic_addroute).performClick();
        assertTrue(run.waitFor(() -> shown(map).contains("to Harbor Tech Park"), 8000));

        map.findViewById(R.id.plugin_info).performClick();
        run.settle();
        typeIn(map, R.id.privatetraffic_location, "Lake", "Lake Bank ATM");
        typeIn(map, R.id.privatetraffic_destination, "Central", "Central Subway Station");
        map.findViewById(R.id.privatetraffic_addroute).performClick();
        // the list holds both; one card fits on the screen, the second comes into view as the list scrolls
        assertTrue(run.waitFor(() -> map.findViewById(R.id.privatetraffic_list) != null && PluginFlow.items((ListView) map.findViewById(
                R.id.privatetraffic_list), com.tencent.map.plugin.worker.privatetraffic.view.PrivateTrafficState.class).size() == 2, 8000));
        ListView list = (ListView) map.findViewById(R.id.privatetraffic_list);
        list.setSelection(list.getAdapter().getCount() - 1);
        assertTrue(run.waitFor(() -> shown(map).contains("to Central Subway Station"), 8000));
    }

    private List<String> shown(MapActivity map) throws Exception {
        run.settle();
        return ProgramRunner.texts(map.getWindow().getDecorView());
    }

    /** Taps the field, types into the place input that opens and picks the suggested place. */
    private void typeIn(MapActivity map, int field, String typed, final String name) throws Exception {
        map.findViewById(field).performClick();
        Activity input = run.followStarted();
        final SuggestionListView list = (SuggestionListView) input.findViewById(R.id.history_list);
        ((EditText) input.findViewById(R.id.route_input)).setText(typed);
        assertTrue(run.waitFor(() -> row(list, name) >= 0, 8000));
        int row = row(list, name) + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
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
        map.findViewById(R.id.taxi_order).performClick();
        final TextView from = (TextView) map.findViewById(R.id.taxi_location);
        assertTrue(run.waitFor(() -> "Garden Street Stop".equals(from.getText().toString()), 8000));

        map.findViewById(R.id.taxi_destination).performClick();
        run.settle();
        ((EditText) map.findViewById(R.id.taxi_route_input)).setText("Lakeside");
        map.findViewById(R.id.taxi_search).performClick();
        final ListView found = (ListView) map.findViewById(R.id.history_list);
        assertTrue(run.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, 8000));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        run.settle();
        assertEquals("Lakeside Cafe", ((TextView) map.findViewById(R.id.taxi_destination)).getText().toString());

        map.findViewById(R.id.taxi_commit).performClick();
        run.settle();
        ((EditText) map.findViewById(R.id.taxi_phone)).setText("13812345678");
        map.findViewById(R.id.taxi_get_code).performClick();
        ((EditText) map.findViewById(R.id.taxi_code)).setText("0000");
        map.findViewById(R.id.taxi_tested_phone).performClick();
        assertTrue(run.waitFor(() -> ShadowToast.showedToast(map.getString(R.string.taxi_err_1001)), 8000));
        ((EditText) map.findViewById(R.id.taxi_code)).setText("8765");
        map.findViewById(R.id.taxi_tested_phone).performClick();
        assertTrue(run.waitFor(() -> stateView(map) instanceof WaitingStateView, 8000));
        assertTrue(run.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return stateView(map) instanceof CallingStateView;
        }, 15000));
        run.settle();
        assertTrue(ProgramRunner.texts(map.getWindow().getDecorView()).contains("Wang Lei"));

        map.findViewById(R.id.taxi_person).performClick();
        run.settle();
        map.findViewById(R.id.taxi_agreement).performClick();
        assertTrue(run.waitFor(() -> !(map.getState() instanceof TaxiMapState), 8000));
        PluginWorkerManager.getInstance().startTaxiHome(map);
        assertTrue(run.waitFor(() -> map.getState() instanceof TaxiMapState, 8000));
        map.findViewById(R.id.taxi_person).performClick();
        final ListView history = (ListView) map.findViewById(R.id.taxi_history_list);
        assertTrue(run.waitFor(() -> PluginFlow.items(history, HistoryInfo.class).size() == 1, 8000));
        assertEquals("Lakeside Cafe", PluginFlow.items(history, HistoryInfo.class).get(0).strRouteEnd);
    }

    private static Object stateView(MapActivity map) {
        return map.getState() instanceof TaxiMapState ? ReflectionHelpers.getField(map.getState(), "stateView") : null;
    }
}
