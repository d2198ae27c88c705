/*
 * Handles the confirm button of the hint dialog. It saves the checkbox state as the enabled flag
 * for the helper's current route type, tells the callback that type, then closes the dialog.
 */
package com.tencent.map.ama.offlinemode;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    ConfirmClickListener(OfflineModeHelper helper, OfflineModeHelper.OfflineDialogCallback offlineDialogCallback) {
        this.helper = helper;
        callback = offlineDialogCallback;
    }

    @Override
    public void onClick(View view) {
        // Read while the dialog is still open, since the checkbox belongs to its content view.
        boolean checked = helper.hintDialog.isChecked();
        helper.saveTypeEnabled(helper.routeType, checked);
        if (callback != null) {
            // Unlike the city-dialog handlers, this passes the route type rather than a view id.
            callback.onDialogFinished(helper.routeType);
        }

        try {
            helper.hintDialog.dismiss();
        } catch (Exception ex) {

        }
    }

    private final OfflineModeHelper helper;

    private final OfflineModeHelper.OfflineDialogCallback callback;
}
