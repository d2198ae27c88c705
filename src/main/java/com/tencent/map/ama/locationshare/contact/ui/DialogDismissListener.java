/*
 * Closes the given ConfirmDialog on click and does nothing else, so cancelling leaves the
 * activity's selection state untouched. The activity reference is kept but not consulted.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.view.View;

import com.tencent.map.common.view.ConfirmDialog;

/**
 * Dismisses the dialog when clicked.
 */
class DialogDismissListener implements View.OnClickListener {

    private final PickContactsActivity activity;
    private final ConfirmDialog dialog;

    DialogDismissListener(PickContactsActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
