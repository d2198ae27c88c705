/*
 * Click handler for the speech result dialog's negative button; it dismisses the dialog and does
 * nothing with the held SpeechResultListener.
 */
package com.tencent.map.common.view;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final SpeechResultListener parent;
    final ListDialog dialog;

    DialogDismissClickListener(SpeechResultListener listener, ListDialog resultDialog) {
        this.parent = listener;
        this.dialog = resultDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
