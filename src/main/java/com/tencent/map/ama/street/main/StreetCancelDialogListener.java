/*
 * Dialog button handler that dismisses the dialog and then opens the wireless settings through the
 * street activity, whichever button index was pressed.
 */
package com.tencent.map.ama.street.main;

import android.content.DialogInterface;

class StreetCancelDialogListener implements DialogInterface.OnClickListener {

    final StreetActivity activity;

    StreetCancelDialogListener(final StreetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.openWirelessSettings();
    }

}
