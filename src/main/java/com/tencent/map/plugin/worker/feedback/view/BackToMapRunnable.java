package com.tencent.map.plugin.worker.feedback.view;

class BackToMapRunnable implements Runnable {
    final OtherFeedbackView outer;
    final boolean success;

    BackToMapRunnable(OtherFeedbackView outer, boolean success) {
        this.outer = outer;
        this.success = success;
    }

    @Override
    public void run() {
        // On failure the user stays on the form and can submit again.
        outer.successDialog.dismiss();
        if (success) {
            // On success the feedback data is cleared before returning to the map.
            outer.getFeedbackManager().clear();
            outer.getFeedbackManager().back2Map();
        }
    }

}
