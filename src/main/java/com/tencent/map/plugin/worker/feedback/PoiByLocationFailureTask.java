/*
 * Carries a failed POI-by-location result to the originating task's callback, passing the server
 * error number and the response's error message to onError when run.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.ama.protocol.common.SCGetPOIByLocationSimpleRsp;

class PoiByLocationFailureTask implements Runnable {

    final PoiByLocationTask task;

    final int errorCode;
    final SCGetPOIByLocationSimpleRsp response;

    PoiByLocationFailureTask(PoiByLocationTask task, int errorCode, SCGetPOIByLocationSimpleRsp response) {
        this.task = task;
        this.errorCode = errorCode;
        this.response = response;
    }

    @Override
    public void run() {
        task.callback.onError(errorCode, response.getStrErrMsg());
    }
}
