package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final OtherFeedbackView outer;

    DismissDialogListener(OtherFeedbackView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // Only the progress dialog closes; the result dialog can still appear.
        outer.submitDialog.dismiss();
    }

}
