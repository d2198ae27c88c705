/*
 * Handles the confirm button of an exit dialog: the activity's download check decides whether the
 * dialog is only dismissed or the map frame state is saved.
 */
package com.tencent.map.app;

import android.view.View;

import com.tencent.map.common.view.ConfirmDialog;

class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final MapActivity activity;

    ConfirmClickListener(MapActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // On false only the dialog is dismissed; on true the state is saved and the dialog is left
        // open.
        if (!this.activity.canExitWithoutDownloads()) {
            this.dialog.dismiss();
        } else {
            this.activity.saveMapFrameState();
        }

    }
}
