/*
 * Confirm-button handler that dismisses the dialog first, then calls its listener's onSure only
 * when a listener is set.
 */
package com.tencent.map.common.view;

import android.view.View;

class ConfirmDialogSureListener implements android.view.View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmDialogSureListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null)
            dialog.listener.onSure();
    }
}
