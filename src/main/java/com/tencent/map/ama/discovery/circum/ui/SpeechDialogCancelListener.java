/*
 * Turns a cancel of the speech-result list dialog into a click on its negative button, so
 * cancelling takes the same path as that button, which dismisses the dialog.
 */
package com.tencent.map.ama.discovery.circum.ui;

import android.content.DialogInterface;

import com.tencent.map.common.view.ListDialog;

class SpeechDialogCancelListener implements DialogInterface.OnCancelListener {
    final CircumSpeechCallback callback;
    final ListDialog dialog;

    SpeechDialogCancelListener(CircumSpeechCallback circumSpeechCallback, ListDialog listDialog) {
        this.callback = circumSpeechCallback;
        this.dialog = listDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.getNegativeButton().performClick();
    }
}
