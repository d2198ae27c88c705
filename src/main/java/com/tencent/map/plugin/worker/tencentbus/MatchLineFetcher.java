/*
 * Worker-thread task that asks the bus server to match the saved line name against the device's
 * current position, then passes the server's error number and response to the listener.
 * TencentBusStateManager.requestMatchLine starts it on a new thread.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverMatchLineRsp;

class MatchLineFetcher implements Runnable {

    final TencentBusStateManager stateManager;
    final BusResponseListener listener;

    MatchLineFetcher(TencentBusStateManager stateManager, BusResponseListener listener) {
        this.stateManager = stateManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        String savedQQ = PluginUtil.getSavedQQ();
        if (savedQQ == null || savedQQ.length() == 0) {
            // Code -2 with a null response means either no saved QQ or, below, no saved line
            // record; the listener cannot tell the two apart.
            listener.onDriverMatchLineRsp(-2, null);
        } else {
            LocationObserver.LocationResult loc = PluginUtil.getCurrentLocation();
            TencentBusEntity tbEntity = stateManager.entityManager.find(TencentBusEntity.class, null, null);
            if (tbEntity == null) {
                listener.onDriverMatchLineRsp(-2, null);
            } else {
                // Without a location fix, coordinates 0,0 are sent rather than skipping the
                // request, unlike PositionUploader.
                SCDriverMatchLineRsp result =

                BusProtocolClient.getInstance().matchLine(
                    savedQQ,
                    tbEntity.line_name,
                    loc == null ? 0 : (float) loc.latitude,
                    loc == null ? 0 : (float) loc.longitude
                    );
                listener.onDriverMatchLineRsp(result.iErrNo, result);
            }
        }
    }

}
