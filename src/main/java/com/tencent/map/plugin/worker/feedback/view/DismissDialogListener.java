/*
 * Closes the submitting dialog when its negative button is pressed; the report request that is
 * already running is not cancelled here.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final OtherFeedbackView feedbackView;

    DismissDialogListener(OtherFeedbackView feedbackView) {
        this.feedbackView = feedbackView;
    }

    @Override
    public void onClick(View v) {
        feedbackView.submitDialog.dismiss();
    }

}
