/*
 * Click listener that forwards any click on its view to the owner's onBackKey, so that view
 * behaves like the back key.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

class BackKeyClickListener
    implements android.view.View.OnClickListener
{

    BackKeyClickListener(SelectPointFeedbackView feedbackView)
    {
        owner = feedbackView;
    }

    @Override
    public void onClick(View view)
    {
        owner.onBackKey();
    }

    final SelectPointFeedbackView owner;
}
