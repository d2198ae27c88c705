/*
 * Sends one not-exist report through the PoiCorrectionProtocol singleton. It then chooses a
 * success or failure Runnable from the response's error number, and each of these reads the
 * callback back from this task.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOINotExistReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOINotExistRsp;

/**
 * Sends a not-exist report and posts the outcome through owner.runOnUiThread rather than calling
 * the callback here.
 */
class PoiNotExistTask implements Runnable {

    final CSPOINotExistReq request;
    final FeedbackStateManager.ReportCallback callback;
    final FeedbackStateManager owner;

    PoiNotExistTask(FeedbackStateManager owner, CSPOINotExistReq request, FeedbackStateManager.ReportCallback callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        SCPOINotExistRsp rsp = PoiCorrectionProtocol.getInstance().sendPoiNotExist(request);

        // Only an error number of exactly 0 counts as success; any other value reaches onError
        // unchanged, together with the response's message.
        int errNo = rsp.getNErrNo();

        if (errNo == 0) {
            owner.runOnUiThread(new PoiNotExistSuccessTask(this));

        } else {
            owner.runOnUiThread(new PoiNotExistFailureTask(this, errNo, rsp));
        }
    }
}
