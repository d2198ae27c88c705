/*
 * Listens to the helper's confirm dialog and does the same thing for both buttons: it closes the
 * dialog and ignores any exception thrown while doing so. Nothing else is notified.
 */
package com.tencent.map.ama.offlinemode;

import com.tencent.map.common.view.ConfirmDialog;

/**
 * Confirm dialog listener.
 */
class OfflineModeConfirmListener implements ConfirmDialog.IDialogListener {

    final OfflineModeHelper helper;

    OfflineModeConfirmListener(final OfflineModeHelper helper) {
        this.helper = helper;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tencent.map.common.view.ConfirmDialog.IDialogListener#onSure()
     */
    @Override
    public void onSure() {
        // Confirming has no other effect, unlike the listeners that also report -1 to a callback.
        try {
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
