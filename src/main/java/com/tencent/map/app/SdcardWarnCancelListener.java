/*
 * Finishes the warning activity when its dialog is cancelled, for example by the back key.
 */
package com.tencent.map.app;

import android.content.DialogInterface;

class SdcardWarnCancelListener implements DialogInterface.OnCancelListener {
    final SdcardWarnActivity activity;

    SdcardWarnCancelListener(SdcardWarnActivity activity) {this.activity = activity;}

    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
