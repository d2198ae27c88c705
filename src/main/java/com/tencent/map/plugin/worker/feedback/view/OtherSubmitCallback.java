package com.tencent.map.plugin.worker.feedback.view;

import com.tencent.map.plugin.worker.feedback.FeedbackStateManager.ReportCallback;

class OtherSubmitCallback implements ReportCallback {
    final OtherFeedbackView outer;

    OtherSubmitCallback(OtherFeedbackView outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess() {
        // The progress dialog is closed before the result dialog opens, on both paths.
        outer.dismissSubmitDialog();
        outer.showResult(true);
    }

    @Override
    public void onError(int code, String message) {
        outer.dismissSubmitDialog();
        // The error code and message are not used; every error shows the same failure text.
        outer.showResult(false);
    }

}
