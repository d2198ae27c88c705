/*
 * Click listener that dismisses the FeedbackContactDialog it holds. FeedbackContactDialog wires it
 * to its negative button.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

class ContactDialogDismissListener
    implements android.view.View.OnClickListener
{

    ContactDialogDismissListener(FeedbackContactDialog contactDialog)
    {
        dialog = contactDialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final FeedbackContactDialog dialog;
}
