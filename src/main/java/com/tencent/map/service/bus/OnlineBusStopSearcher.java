/*
 * Looks up bus-stop details from the online POI service and converts the response into a
 * BusStation with its lines and its exits. searchBusStop sends the request built by
 * BusStopSearchParam synchronously, and parseBusStopResponse maps the returned structure. Exits
 * carry their landmark POIs and brief line lists.
 */
package com.tencent.map.service.bus;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.poiquery.BriefLine;
import com.tencent.map.ama.protocol.poiquery.Exit;
import com.tencent.map.ama.protocol.poiquery.FullPOI;
import com.tencent.map.ama.protocol.poiquery.SCBusStopSearchRsp;
import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusStation;
import com.tencent.map.ama.bus.cache.StorableBusPoi;
import com.tencent.map.service.PlanResult;
import com.tencent.map.service.poi.PoiSearcher;

import lombok.SneakyThrows;

import java.io.IOException;
import java.util.ArrayList;

public class OnlineBusStopSearcher {
    private static OnlineBusStopSearcher sInstance = null;

    public static OnlineBusStopSearcher getInstance() {
        // The instance is created on first use and holds no state of its own.
        if (sInstance == null) {
            sInstance = new OnlineBusStopSearcher();
        }
        return sInstance;
    }

    private OnlineBusStopSearcher() {
    }

    /**
     * 查询公交站点信息
     */
    public PlanResult searchBusStop(BusStopSearchParam param) {
        SCBusStopSearchRsp rsp = new SCBusStopSearchRsp();
        // The error number is preset to -1, so if the send leaves the response unfilled, parsing
        // treats it as a failure rather than success.
        rsp.shErrNo = -1;
        JceRequestManager.doSyncSendJce("CMD_POI_BUS_STOP_SEARCH_V02", 3,
                param.toBusStopRequest(), rsp, 3);
        return parseBusStopResponse(param, rsp);
    }

    /**
     * SneakyThrows lets the IOException below reach the caller although the method declares no
     * checked exception, so callers see a failure as a thrown exception, not a result code.
     */
    @SneakyThrows
    public PlanResult parseBusStopResponse(BusStopSearchParam param, SCBusStopSearchRsp rsp) {
        // A nonzero error number or a missing stop aborts the parse; only a complete answer
        // becomes a PlanResult, which always carries code 0.
        if ((rsp.getShErrNo() != 0) || (rsp.getTBusStop() == null)) {
            throw new IOException("wrong data");
        }
        BusStation busStation = new BusStation();
        busStation.uid = rsp.getTBusStop().getUid();
        busStation.name = rsp.getTBusStop().getName();
        busStation.poiType = rsp.getTBusStop().getPoiType();

        ArrayList<BriefLine> lines = rsp.getTBusStop().getVLines();
        if (lines != null) {
            for (int i = 0; i < lines.size(); i++) {
                BusLine line = new BusLine();
                line.uid = lines.get(i).getUid();
                line.name = lines.get(i).getName();
                line.from = lines.get(i).getFrom();
                line.to = lines.get(i).getTo();
                line.startTime = lines.get(i).getSatime();
                line.endTime = lines.get(i).getEatime();
                busStation.lines.add(line);
            }
        }

        ArrayList<Exit> exits = rsp.getTBusStop().getVExits();
        if (exits != null) {
            int exitSize = exits.size();
            // exits is replaced only when the response has an exit list; otherwise it keeps the
            // BusStation's default value.
            busStation.exits = new ArrayList(exitSize);
            for (int i = 0; i < exitSize; i++) {
                StorableBusPoi exit = new StorableBusPoi();
                // Each exit's own POI data fills the StorableBusPoi, its landmarks become items,
                // and its lines become routes.
                PoiSearcher.fillPoi(exit, exits.get(i).tPoi, true);
                ArrayList<FullPOI> landmarks = exits.get(i).getVLandmarks();
                if (landmarks != null) {
                    int landmarkSize = landmarks.size();
                    exit.items = new ArrayList(landmarkSize);
                    for (int j = 0; j < landmarkSize; j++) {
                        Poi item = new Poi();
                        PoiSearcher.fillPoi(item, landmarks.get(j), true);
                        exit.items.add(item);
                    }
                }

                ArrayList<BriefLine> exitLines = exits.get(i).getVLines();
                if (exitLines != null) {
                    int exitLineSize = exitLines.size();
                    exit.routes = new ArrayList(exitLineSize);
                    for (int j = 0; j < exitLineSize; j++) {
                        BriefLine curLine = exitLines.get(j);
                        BusLine line = new BusLine();
                        line.uid = curLine.getUid();
                        line.name = curLine.getName();
                        // Exit lines keep only uid and name, unlike the station's lines, which
                        // also carry endpoints and times.
                        exit.routes.add(line);
                    }
                }
                busStation.exits.add(exit);
            }
        }

        // Street-view data is converted last, from the stop's street-view info.
        busStation.streetViewInfo = PoiSearcher.toStreetViewPoi(rsp.getTBusStop().getTXPInfo());

        return new PlanResult(0, busStation);
    }
}
