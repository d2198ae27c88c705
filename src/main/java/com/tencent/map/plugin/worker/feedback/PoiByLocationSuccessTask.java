/*
 * Hands the poiInfo from a successful POI-by-location response to the originating task's callback
 * through onSuccess when run.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.ama.protocol.common.SCGetPOIByLocationSimpleRsp;

class PoiByLocationSuccessTask implements Runnable {

    final PoiByLocationTask task;
    final SCGetPOIByLocationSimpleRsp response;

    PoiByLocationSuccessTask(PoiByLocationTask task, SCGetPOIByLocationSimpleRsp response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        task.callback.onSuccess(response.poiInfo);
    }
}
