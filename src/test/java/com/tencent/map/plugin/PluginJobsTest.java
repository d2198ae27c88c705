package com.tencent.map.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.map.plugin.worker.privatetraffic.PrivateTrafficState;
import com.tencent.map.plugin.worker.privatetraffic.TrafficProtocolClient;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCAddRouteV02Rsp;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCGetRouteListV02Rsp;
import com.tencent.map.plugin.comm.inf.PluginWorkerOverlay;
import com.tencent.map.plugin.worker.taxi.TaxiMapState;
import com.tencent.map.plugin.worker.taxi.commitorder.CallingStateView;
import com.tencent.map.plugin.worker.taxi.commitorder.WaitingStateView;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryInfo;
import com.tencent.qrom.map.R;

import java.time.Duration;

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

    private MapActivity openMap() throws Exception {
        run = new ProgramRunner();
        return CoreFlow.openMap(run);
    }

    private static POI poi(String name, float lat, float lng) {
        POI p = new POI();
        p.sName = name;
        p.fLatitude = lat;
        p.fLongitude = lng;
        return p;
    }

    /** Private traffic (8) from the Me page's entry: its page opens; a route added is listed, a second home replaces the first. */
    @Test
    public void privateTrafficRoutesAreAddedAndListed() throws Exception {
        MapActivity map = openMap();
        PluginWorkerManager.getInstance().startPluginHome(8, map);
        run.settle();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.getState() instanceof PrivateTrafficState);

        RouteInfo home = new RouteInfo();
        home.uiRouteType = 1;
        home.stFromPoi = poi("Office", 39.98f, 116.31f);
        home.stToPoi = poi("Home", 39.90f, 116.40f);
        SCAddRouteV02Rsp added = TrafficProtocolClient.getInstance().addRoute("u1", "imei", home);
        assertEquals(0, added.iErrNo);
        home.stToPoi = poi("New home", 39.91f, 116.41f);
        TrafficProtocolClient.getInstance().addRoute("u1", "imei", home);
        SCGetRouteListV02Rsp list = TrafficProtocolClient.getInstance().getRouteList("u1", "imei");
        assertEquals(1, list.vRouteList.size());
        assertEquals("New home", ((RouteInfo) list.vRouteList.get(0)).stToPoi.sName);
        assertEquals(6, TrafficProtocolClient.getInstance().deleteRoute("u1", "imei", "nope").iErrNo);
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
        assertTrue(run.waitFor(() -> "Garden Noodle House".equals(from.getText().toString()), 8000));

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
        assertTrue(run.waitFor(() -> map.getString(R.string.taxi_err_1001).equals(ShadowToast.getTextOfLatestToast()), 8000));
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
