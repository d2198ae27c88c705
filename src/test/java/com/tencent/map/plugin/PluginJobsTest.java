package com.tencent.map.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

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
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.TaxiMapState;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetReplyRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCSubmitRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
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

    /** Taxi (1): the taxi home shows the taxis near the device on the map; login code; an order is answered after the polls and then kept in the history. */
    @Test
    public void taxiOrderIsAnsweredAndKeptInHistory() throws Exception {
        run = new ProgramRunner();
        final MapActivity map = PluginFlow.openMap(run);
        PluginWorkerManager.getInstance().startTaxiHome(map);
        assertTrue(run.waitFor(() -> map.getState() instanceof TaxiMapState
                && ((PluginWorkerOverlay) ReflectionHelpers.getField(map.getState(), "workerOverlay")).getItems().size() == 5, 8000));
        TaxiApi api = TaxiApi.getInstance();
        assertEquals(0, api.userLogin("13812345678").iErrNo);
        assertEquals(1001, api.verifyUser("13812345678", "0000").iErrNo);
        assertEquals(0, api.verifyUser("13812345678", "8765").iErrNo);
        SCSubmitRsp submitted = api.submitOrder(39.9f, 116.4f, null, "Library", "Station", "13812345678", 5, 0, null, 0, null, null);
        String id = submitted.stPushInfo.strOrderId;
        SCGetReplyRsp reply = api.getReply("13812345678", id);
        assertEquals(0, reply.iOrderState);
        api.getReply("13812345678", id);
        reply = api.getReply("13812345678", id);
        assertEquals(1, reply.iOrderState);
        assertTrue(reply.strTaxiNo.length() > 0);
        assertEquals(0, api.setOrderResult(id, 2).iErrNo);
        assertEquals("Station", api.getHistoryInfo("13812345678").vHistoryInfoList.get(0).strRouteEnd);
        assertEquals(0, api.delHistoryInfo("13812345678").iErrNo);
        assertEquals(0, api.getHistoryInfo("13812345678").vHistoryInfoList.size());
    }
}
