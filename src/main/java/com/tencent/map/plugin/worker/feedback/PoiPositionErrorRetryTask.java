/*
 * Sends a position-error report over the same sendPoiPositionError call as PoiPositionErrorTask.
 * The outcome goes through the Retry success and failure Runnables instead, which read this task's
 * own callback.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIPositionErrorReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOIPositionErrorRsp;

class PoiPositionErrorRetryTask implements Runnable {

    final CSPOIPositionErrorReq request;
    final FeedbackStateManager.ReportCallback callback;
    final FeedbackStateManager owner;

    PoiPositionErrorRetryTask(FeedbackStateManager owner, CSPOIPositionErrorReq request, FeedbackStateManager.ReportCallback callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        SCPOIPositionErrorRsp rsp = PoiCorrectionProtocol.getInstance().sendPoiPositionError(request);

        // Only an error number of exactly 0 counts as success; any other value is passed to
        // onError unchanged.
        int errNo = rsp.getNErrNo();

        if (errNo == 0) {
            owner.runOnUiThread(new PoiPositionErrorRetrySuccessTask(this));

        } else {
            owner.runOnUiThread(new PoiPositionErrorRetryFailureTask(this, errNo, rsp));
        }
    }
}
