/*
 * Carries a failed other-error report to the originating task's callback, passing the server error
 * number and the response's error message to onError when run.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOIOtherRsp;

class PoiOtherErrorFailureTask implements Runnable {

    final PoiOtherErrorTask task;

    final int errorCode;
    final SCPOIOtherRsp response;

    PoiOtherErrorFailureTask(PoiOtherErrorTask task, int errorCode, SCPOIOtherRsp response) {
        this.task = task;
        this.errorCode = errorCode;
        this.response = response;
    }

    @Override
    public void run() {
        task.callback.onError(errorCode, response.getStrErrMsg());
    }
}
