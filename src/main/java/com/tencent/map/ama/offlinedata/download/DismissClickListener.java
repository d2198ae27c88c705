/*
 * Dismisses the ConfirmDialog given at construction on any click of the view it is set on,
 * whatever that view is.
 */
package com.tencent.map.ama.offlinedata.download;

import android.view.View;

import com.tencent.map.common.view.ConfirmDialog;

final class DismissClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    DismissClickListener(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
