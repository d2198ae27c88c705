/*
 * Positive-button handler that dismisses the dialog first, then calls its listener's onPositive
 * only when a listener is set.
 */
package com.tencent.map.common.view;

import android.view.View;

class CustomerConfirmSureListener implements android.view.View.OnClickListener {
    final CustomerConfirmDialog dialog;

    CustomerConfirmSureListener(CustomerConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null)
            dialog.listener.onPositive();
    }
}
