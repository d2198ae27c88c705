/*
 * Sends one detail-error report through the PoiCorrectionProtocol singleton. It then chooses a
 * success or failure Runnable from the response's error number, and each of these reads the
 * callback back from this task.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIDetailErrorReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOIDetailErrorRsp;

/**
 * Sends a detail-error report and posts the outcome through owner.runOnUiThread rather than
 * calling the callback here.
 */
class PoiDetailErrorTask implements Runnable {

    final CSPOIDetailErrorReq request;
    final FeedbackStateManager.ReportCallback callback;
    final FeedbackStateManager owner;

    PoiDetailErrorTask(FeedbackStateManager owner, CSPOIDetailErrorReq request, FeedbackStateManager.ReportCallback callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        SCPOIDetailErrorRsp rsp = PoiCorrectionProtocol.getInstance().sendPoiDetailError(request);

        // Only an error number of exactly 0 counts as success; any other value is handed to
        // onError unchanged, together with the response's message.
        int errNo = rsp.getNErrNo();

        if (errNo == 0) {
            owner.runOnUiThread(new PoiDetailErrorSuccessTask(this));

        } else {
            owner.runOnUiThread(new PoiDetailErrorFailureTask(this, errNo, rsp));
        }
    }
}
