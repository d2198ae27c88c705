/*
 * Handles the two buttons of the helper's confirm dialog. Confirming reports -1 to the callback
 * and then dismisses the dialog, while cancelling only dismisses it.
 */
package com.tencent.map.ama.offlinemode;

import com.tencent.map.common.view.ConfirmDialog;

class ConfirmDialogCallbackListenerAlt implements ConfirmDialog.IDialogListener {

    final OfflineModeHelper helper;
    final OfflineModeHelper.OfflineDialogCallback callback;

    ConfirmDialogCallbackListenerAlt(final OfflineModeHelper helper
            , final OfflineModeHelper.OfflineDialogCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSure() {
        // The callback runs before the dismissal, so it is still notified even when dismiss
        // throws; any exception from dismiss is swallowed.
        callback.onDialogFinished(-1);
        try {
            helper.confirmDialog.dismiss();
        } catch (final Exception e) {
        }
    }

    @Override
    public void onCancel() {
        try {
            helper.confirmDialog.dismiss();
        } catch (final Exception e) {
        }
    }
}
