/*
 * Listens to the helper's confirm dialog for a network error. Confirming passes -1 to the caller's
 * callback and then closes the dialog. Cancelling only closes it, so the callback hears nothing in
 * that case.
 */
package com.tencent.map.ama.offlinemode;

import com.tencent.map.common.view.ConfirmDialog;

/**
 * Confirm dialog listener
 */
class NetErrorConfirmListener implements ConfirmDialog.IDialogListener {

    final OfflineModeHelper helper;
    final OfflineModeHelper.OfflineDialogCallback callback;

    NetErrorConfirmListener(final OfflineModeHelper helper
            , final OfflineModeHelper.OfflineDialogCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tencent.map.common.view.ConfirmDialog.IDialogListener#onSure()
     */
    @Override
    public void onSure() {
        // The callback is told first, so a failure while dismissing can't stop it from running.
        callback.onDialogFinished(-1);

        try {
            // A failure while dismissing is caught and ignored, so neither button can throw out of
            // the listener.
            helper.confirmDialog.dismiss();
        } catch (final Exception e) {
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tencent.map.common.view.ConfirmDialog.IDialogListener#onCancel()
     */
    @Override
    public void onCancel() {
        try {
            helper.confirmDialog.dismiss();
        } catch (final Exception e) {
        }
    }
}
