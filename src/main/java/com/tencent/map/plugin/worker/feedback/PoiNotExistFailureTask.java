/*
 * Carries a failed not-exist report to the originating task's callback, passing the server error
 * number and the response's error message to onError when run.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOINotExistRsp;

class PoiNotExistFailureTask implements Runnable {
    final PoiNotExistTask task;

    final int errorCode;
    final SCPOINotExistRsp response;

    PoiNotExistFailureTask(PoiNotExistTask task, int errorCode, SCPOINotExistRsp response) {
        this.task = task;
        this.errorCode = errorCode;
        this.response = response;
    }

    @Override
    public void run() {
        task.callback.onError(errorCode, response.getStrErrMsg());
    }
}
