/*
 * Callback for the "other" feedback report. On success or on any error it closes the submitting
 * dialog and shows the matching result; the error code and message are not used.
 */
package com.tencent.map.plugin.worker.feedback.view;

import com.tencent.map.plugin.worker.feedback.FeedbackStateManager.ReportCallback;

class OtherSubmitCallback implements ReportCallback {
    final OtherFeedbackView feedbackView;

    OtherSubmitCallback(OtherFeedbackView feedbackView) {
        this.feedbackView = feedbackView;
    }

    @Override
    public void onSuccess() {
        feedbackView.dismissSubmitDialog();
        feedbackView.showResult(true);
    }

    @Override
    public void onError(int code, String message) {
        feedbackView.dismissSubmitDialog();
        feedbackView.showResult(false);
    }

}
