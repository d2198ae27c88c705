package com.tencent.map.ama.audio.ui;

import android.view.View;

/**
 * A tap on the first-use guide hint dismisses it for good.
 */
class SmartDialogClickListener implements View.OnClickListener {
    final AudioRecgSmartDialog dialog;

    SmartDialogClickListener(AudioRecgSmartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onRecordStart();
    }
}
