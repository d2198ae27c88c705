package com.tencent.map.ama.audio.ui;

import android.content.DialogInterface;

/**
 * Ends the voice session when its dialog goes away, whichever way it was closed.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final AudioRecgDialog dialog;

    DialogDismissListener(AudioRecgDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (dialog.controller != null) {
            dialog.controller.release();
        }
    }
}
