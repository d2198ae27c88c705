package com.tencent.map.app;

import com.tencent.map.common.view.ConfirmDialog;

/**
 * Saves the map frame state when the dialog is confirmed; cancel does nothing.
 */
class MapActivityDialogListener implements ConfirmDialog.IDialogListener {
    final MapActivity activity;

    MapActivityDialogListener(MapActivity activity) {
        this.activity = activity;
    }

    public void onSure() {
        this.activity.saveMapFrameState();
    }

    public void onCancel() {
    }
}
