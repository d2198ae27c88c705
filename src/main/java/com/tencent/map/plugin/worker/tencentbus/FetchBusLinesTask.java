/*
 * Fetches the bus line list from a fixed address, parses it, converts each line into a LineInfo
 * and reports the list as a search-line response with status 0. This matches SearchLineTask's
 * callback, so listeners handle both paths alike.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.tencentbus.data.TencentBusLine;
import com.tencent.map.ama.tencentbus.loader.TencentBusParser;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.LineInfo;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCSearchLineRsp;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

class FetchBusLinesTask implements Runnable {

    final TencentBusStateManager worker;
    final BusResponseListener callback;

    FetchBusLinesTask(final TencentBusStateManager worker, final BusResponseListener callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = "http://transit.example/rtbus?qt=shuttles&c=3&comp_id=1";
        byte[] resu = JceRequestManager.doSyncSendRequest(url, "QQ Map Mobile");
        ArrayList busLines = TencentBusParser.parserBusLine(new ByteArrayInputStream(
                resu));

        // Null and empty both count as failure, so this task never hands listeners a response with
        // zero lines.
        if (busLines == null || busLines.size() == 0) {
            callback.onSearchLineRsp(-2, null);
            return;
        }
        ArrayList<LineInfo> lines = new ArrayList<LineInfo>();
        for (int i = 0; i < busLines.size(); i++) {
            LineInfo info = new LineInfo();
            info.strLineName = ((TencentBusLine)busLines.get(i)).name;
            info.strBusNo = ((TencentBusLine)busLines.get(i)).uid;
            // The city id is fixed to 1 for every line built here.
            info.iCityId = 1;
            // The two endpoints are joined with three dashes, so a line from A to B shows "A---B"
            // as its detail.
            info.strLineDetail = ((TencentBusLine)busLines.get(i)).from + "---"
                    + ((TencentBusLine)busLines.get(i)).to;
            lines.add(info);
        }
        SCSearchLineRsp rsp = new SCSearchLineRsp();
        rsp.vLines = lines;
        callback.onSearchLineRsp(0, rsp);
    }
}
