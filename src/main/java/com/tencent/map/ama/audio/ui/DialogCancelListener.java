package com.tencent.map.ama.audio.ui;

import android.content.DialogInterface;

/**
 * Back key on the voice dialog: stops the recording or search that is running.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final AudioRecgDialog dialog;

    DialogCancelListener(AudioRecgDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface d) {
        if (dialog.controller != null) {
            dialog.controller.finishSession();
        }
    }
}
