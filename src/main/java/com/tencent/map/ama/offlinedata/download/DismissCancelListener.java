/*
 * Dismisses whichever dialog it is attached to as soon as that dialog is cancelled.
 */
package com.tencent.map.ama.offlinedata.download;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnCancelListener {

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
