/*
 * Carries a failed position-error report to the originating task's callback, passing the server
 * error number and the response's error message to onError when run.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOIPositionErrorRsp;

class PoiPositionErrorFailureTask implements Runnable {

    final PoiPositionErrorTask task;

    final int errorCode;
    final SCPOIPositionErrorRsp response;

    PoiPositionErrorFailureTask(PoiPositionErrorTask task, int errorCode, SCPOIPositionErrorRsp response) {
        this.task = task;
        this.errorCode = errorCode;
        this.response = response;
    }

    @Override
    public void run() {
        task.callback.onError(errorCode, response.getStrErrMsg());
    }
}
