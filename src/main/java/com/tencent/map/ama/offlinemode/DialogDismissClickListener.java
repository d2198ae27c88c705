/*
 * Handles a click in the helper's city dialog. It passes the clicked view's id to the callback if
 * there is one, then dismisses the dialog, catching and ignoring any exception.
 */
package com.tencent.map.ama.offlinemode;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

    DialogDismissClickListener(OfflineModeHelper helper, OfflineModeHelper.OfflineDialogCallback offlineDialogCallback) {
        this.helper = helper;
        callback = offlineDialogCallback;
    }

    @Override
    public void onClick(View view) {
        // Notifying comes first, so the callback runs before the dialog starts closing.
        if (callback != null) {
            callback.onDialogFinished(view.getId());
        }

        try {
            helper.cityDialog.dismiss();
        } catch (Exception ex) {

        }
    }

    private final OfflineModeHelper helper;

    private final OfflineModeHelper.OfflineDialogCallback callback;
}
