/*
 * Routes a cancel of the speech result dialog, such as by the back key, through a click on its
 * negative button, so cancel and that button share one handler.
 */
package com.tencent.map.common.view;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener{
    final SpeechResultListener parent;
    final ListDialog dialog;

    DialogCancelListener(SpeechResultListener listener,ListDialog resultDialog) {
        this.parent = listener;
        this.dialog = resultDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.getNegativeButton().performClick();
    }
}
