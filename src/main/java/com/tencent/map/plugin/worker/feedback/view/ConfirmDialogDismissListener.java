/*
 * Click listener that dismisses the FeedbackConfirmDialog it was built with. FeedbackConfirmDialog
 * attaches it to its positive button.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

class ConfirmDialogDismissListener
    implements android.view.View.OnClickListener
{

    ConfirmDialogDismissListener(FeedbackConfirmDialog confirmDialog)
    {
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final FeedbackConfirmDialog dialog;
}
