/*
 * Closes the speech-result list dialog when its negative button is clicked; the cancel listener
 * also arrives here by clicking that button.
 */
package com.tencent.map.ama.discovery.circum.ui;

import android.view.View;

import com.tencent.map.common.view.ListDialog;

class SpeechDialogDismissListener implements View.OnClickListener {
    final CircumSpeechCallback callback;
    final ListDialog dialog;

    SpeechDialogDismissListener(CircumSpeechCallback circumSpeechCallback, ListDialog listDialog) {
        this.callback = circumSpeechCallback;
        this.dialog = listDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
