/*
 * Runs on a worker thread to fetch the signed-in account's default bus line, store it as the saved
 * line record, and report the outcome to the listener. TencentBusStateManager.requestDefaultLine
 * starts it on a new thread, so the listener is called from that thread.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverDefaultLineRsp;

class DefaultLineFetcher implements Runnable {

    final TencentBusStateManager stateManager;
    final BusResponseListener listener;

    DefaultLineFetcher(TencentBusStateManager stateManager, BusResponseListener listener) {
        this.stateManager = stateManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        String savedQQ = PluginUtil.getSavedQQ();
        // With no saved QQ the server is not contacted and the listener gets code -2 with a null
        // response.
        if (savedQQ == null || savedQQ.length() == 0) {
            listener.onDefaultLineRsp(-2, null);
        } else {
            SCDriverDefaultLineRsp result = BusProtocolClient.getInstance().getDefaultLine(savedQQ, "");
            if (result.iErrNo == 0) {
                // Clearing the table first makes the new line replace any earlier saved one, which
                // getSavedEntity then reads back.
                stateManager.entityManager.drop(TencentBusEntity.class);
                TencentBusEntity tbEntity = new TencentBusEntity();
                tbEntity.uin = savedQQ;
                tbEntity.city = result.getStLine().getICityId();
                tbEntity.line_name = result.getStLine().getStrLineName();
                tbEntity.line_id = result.getStLine().getILineNO();
                tbEntity.bus_no = result.getStLine().getStrBusNo();
                stateManager.entityManager.persistOrReplace(tbEntity);
            }
            // The listener hears both success and server errors, with the server's error number as
            // the code.
            listener.onDefaultLineRsp(result.iErrNo, result);
        }
    }

}
