/*
 * Carries a failed detail-error report back to the originating task's callback, passing the server
 * error number and the response's error message to onError when run.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOIDetailErrorRsp;

class PoiDetailErrorFailureTask implements Runnable {

    final PoiDetailErrorTask task;

    final int errorCode;
    final SCPOIDetailErrorRsp response;

    PoiDetailErrorFailureTask(PoiDetailErrorTask task, int errorCode, SCPOIDetailErrorRsp response) {
        this.task = task;
        this.errorCode = errorCode;
        this.response = response;
    }

    @Override
    public void run() {
        task.callback.onError(errorCode, response.getStrErrMsg());
    }
}
