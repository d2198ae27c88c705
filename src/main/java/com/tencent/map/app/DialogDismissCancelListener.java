/*
 * Dialog cancel listener that dismisses whichever dialog reports the cancel, so a cancelled dialog
 * is also closed.
 */
package com.tencent.map.app;

import android.content.DialogInterface;

class DialogDismissCancelListener implements DialogInterface.OnCancelListener {
    final MapActivity mActivity;
    
    DialogDismissCancelListener(MapActivity activity) {
        this.mActivity = activity;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
