/*
 * Looks up the saved entity, requests its bus's live positions by bus_no from a fixed address, and
 * parses them into locations. Each location becomes a LineInfo carrying only latitude and
 * longitude, and the list is reported with status 0. A missing entity or an empty result reports
 * -2 and null.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.tencentbus.loader.TencentBusParser;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.LineInfo;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCGetPosByLineRsp;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

class FetchBusPositionTask implements Runnable {

    final TencentBusStateManager worker;
    final BusResponseListener callback;

    FetchBusPositionTask(final TencentBusStateManager worker, final BusResponseListener callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        TencentBusEntity busEntity = (TencentBusEntity) worker.entityManager.find(TencentBusEntity.class, null, null);
        if (busEntity == null) {
            callback.onGetPosByLineRsp(-2, null);
        } else {
            // The lookup is keyed by bus_no, not by line_name and line_id as in GetPosByLineTask.
            String url = "http://transit.example/rtbus?qt=line2stop&uid="
                    + busEntity.bus_no + "&refresh=1&c=3";
            byte[] resu = JceRequestManager.doSyncSendRequest(url, "QQ Map Mobile");
            ArrayList locs = TencentBusParser.parserBusLoc(new ByteArrayInputStream(resu), null);
            if (locs == null || locs.size() <= 0) {
                callback.onGetPosByLineRsp(-2, null);
            } else {
                SCGetPosByLineRsp rsp = new SCGetPosByLineRsp();
                ArrayList<LineInfo> lines = new ArrayList<LineInfo>();
                // Only the coordinates are set on each LineInfo; the name, detail and bus number
                // are not.
                for (int i = 0; i < locs.size(); i++) {
                    LineInfo info = new LineInfo();
                    // Narrowing double to float keeps about seven significant digits. Near 116
                    // degrees the float step is about 0.0000076 degrees, which is under a metre.
                    info.fLat = (float)(((LocationObserver.LocationResult)locs.get(i)).latitude);
                    info.fLng = (float)(((LocationObserver.LocationResult)locs.get(i)).longitude);
                    lines.add(info);
                }
                rsp.vLines = lines;
                callback.onGetPosByLineRsp(0, rsp);
            }
        }
    }
}
