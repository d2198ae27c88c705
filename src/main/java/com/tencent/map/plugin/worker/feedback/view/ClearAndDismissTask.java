/*
 * Runnable that closes the owner's success dialog. When it was built with clear set, it also
 * clears the feedback manager and then calls back2Map, in that order.
 */
package com.tencent.map.plugin.worker.feedback.view;

class ClearAndDismissTask
    implements java.lang.Runnable
{

    ClearAndDismissTask(SelectPointFeedbackView feedbackView, boolean clear)
    {
        owner = feedbackView;
        clearMap = clear;
    }

    @Override
    public void run()
    {
        owner.successDialog.dismiss();
        if (clearMap)
        {
            owner.getFeedbackManager().clear();
            owner.getFeedbackManager().back2Map();
        }
    }

    final SelectPointFeedbackView owner;
    final boolean clearMap;
}
