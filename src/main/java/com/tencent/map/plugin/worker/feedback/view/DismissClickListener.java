/*
 * Click listener that dismisses the owner's submitDialog, whichever view was clicked.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

class DismissClickListener
    implements android.view.View.OnClickListener
{

    DismissClickListener(SelectPointFeedbackView feedbackView)
    {
        owner = feedbackView;
    }

    @Override
    public void onClick(View view)
    {
        owner.submitDialog.dismiss();
    }

    final SelectPointFeedbackView owner;
}
