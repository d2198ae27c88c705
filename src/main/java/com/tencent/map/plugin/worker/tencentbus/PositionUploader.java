/*
 * Worker-thread task that reports the device's current position for the saved bus line to the
 * server, then passes the server's error number and response to the listener. LocationLoopRunnable
 * starts it on each type-3 round through TencentBusStateManager.uploadPosition.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverUploadPosRsp;

class PositionUploader implements Runnable {

    final TencentBusStateManager stateManager;
    final BusResponseListener listener;

    PositionUploader(TencentBusStateManager stateManager, BusResponseListener listener) {
        this.stateManager = stateManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        TencentBusEntity tbEntity = stateManager.entityManager.find(TencentBusEntity.class, null, null);
        if (tbEntity == null) {
            listener.onDriverUploadPosRsp(-2, null);
        } else {
            LocationObserver.LocationResult loc = PluginUtil.getCurrentLocation();
            if (loc == null) {
                // Without a fix nothing is sent and the listener gets -2, so no 0,0 position
                // reaches the server.
                listener.onDriverUploadPosRsp(-2, null);
            } else {
                // The double coordinates are narrowed to float for the request.
                SCDriverUploadPosRsp result =

                BusProtocolClient.getInstance().uploadPos(tbEntity.line_name, tbEntity.line_id, (float) loc.latitude,
                        (float) loc.longitude);
                listener.onDriverUploadPosRsp(result.iErrNo, result);
            }
        }
    }

}
