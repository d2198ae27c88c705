/*
 * Report callback that closes the submitting dialog and then shows the submit result, true on
 * success and false on error. The error code and message are not passed on.
 */
package com.tencent.map.plugin.worker.feedback.view;

import com.tencent.map.plugin.worker.feedback.FeedbackStateManager;

class SubmitCallback
    implements FeedbackStateManager.ReportCallback
{

    SubmitCallback(SelectPointFeedbackView feedbackView)
    {
        owner = feedbackView;
    }

    @Override
    public void onSuccess()
    {
        owner.dismissSubmittingDialog();
        owner.showSubmitResult(true);
    }

    @Override
    public void onError(int errCode, String errMsg)
    {
        owner.dismissSubmittingDialog();
        owner.showSubmitResult(false);
    }

    final SelectPointFeedbackView owner;
}
