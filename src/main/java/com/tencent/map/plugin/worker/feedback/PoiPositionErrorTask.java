/*
 * Sends one position-error report through the PoiCorrectionProtocol singleton. It then chooses a
 * success or failure Runnable from the response's error number, and each of these reads the
 * callback back from this task.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIPositionErrorReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOIPositionErrorRsp;

/**
 * Sends a position-error report and posts the outcome through owner.runOnUiThread rather than
 * calling the callback here.
 */
class PoiPositionErrorTask implements Runnable {

    final CSPOIPositionErrorReq request;
    final FeedbackStateManager.ReportCallback callback;
    final FeedbackStateManager owner;

    PoiPositionErrorTask(FeedbackStateManager owner, CSPOIPositionErrorReq request, FeedbackStateManager.ReportCallback callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        SCPOIPositionErrorRsp rsp = PoiCorrectionProtocol.getInstance().sendPoiPositionError(request);

        // Only an error number of exactly 0 counts as success; any other value reaches onError
        // unchanged, together with the response's message.
        int errNo = rsp.getNErrNo();

        if (errNo == 0) {
            owner.runOnUiThread(new PoiPositionErrorSuccessTask(this));

        } else {
            owner.runOnUiThread(new PoiPositionErrorFailureTask(this, errNo, rsp));
        }
    }
}
