/*
 * Runs one POI-by-location query through the PoiCorrectionProtocol singleton. It then wraps the
 * response in either a success or a failure Runnable and passes that to the owner, so the callback
 * is reached only from those wrappers.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.ama.protocol.common.CSGetPOIByLocationSimpleReq;
import com.tencent.map.ama.protocol.common.SCGetPOIByLocationSimpleRsp;

/**
 * Queries the POI at a location and posts the result through owner.runOnUiThread, keeping the
 * response for the success path.
 */
class PoiByLocationTask implements Runnable {

    final CSGetPOIByLocationSimpleReq request;
    final FeedbackStateManager.PoiQueryCallback callback;
    final FeedbackStateManager owner;

    PoiByLocationTask(FeedbackStateManager owner, CSGetPOIByLocationSimpleReq request, FeedbackStateManager.PoiQueryCallback callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        SCGetPOIByLocationSimpleRsp rsp = PoiCorrectionProtocol.getInstance().queryPoiByLocation(request);

        // Only an error number of exactly 0 takes the success path; any other value is passed on
        // unchanged as the onError code, along with the response's message.
        int errNo = rsp.getNErrNo();

        if (errNo == 0) {
            owner.runOnUiThread(new PoiByLocationSuccessTask(this, rsp));

        } else {
            owner.runOnUiThread(new PoiByLocationFailureTask(this, errNo, rsp));
        }
    }
}
