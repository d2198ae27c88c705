/*
 * Confirm button handler that marks the shared StreetController singleton destroyed, then
 * dismisses the dialog and has the activity load street data again.
 */
package com.tencent.map.ama.street.main;

import android.content.DialogInterface;

class StreetConfirmDialogListener implements DialogInterface.OnClickListener {

    final StreetActivity activity;

    StreetConfirmDialogListener(final StreetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final StreetController controller = StreetController.getInstance();
        controller.markDestroyed();

        dialog.dismiss();

        activity.loadStreetData();
    }
}
