/*
 * Closes the result dialog that the "other" feedback screen posts 1500 ms after a submission, and
 * on success also clears the feedback manager and returns to the map.
 */
package com.tencent.map.plugin.worker.feedback.view;

class BackToMapRunnable implements Runnable {
    final OtherFeedbackView feedbackView;
    final boolean success;

    BackToMapRunnable(OtherFeedbackView feedbackView, boolean success) {
        this.feedbackView = feedbackView;
        this.success = success;
    }

    @Override
    public void run() {
        feedbackView.successDialog.dismiss();
        // On failure only the dialog closes, and the feedback screen stays in place.
        if (success) {
            feedbackView.getFeedbackManager().clear();
            feedbackView.getFeedbackManager().back2Map();
        }
    }

}
