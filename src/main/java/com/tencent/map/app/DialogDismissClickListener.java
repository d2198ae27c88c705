/*
 * Click listener bound to one ConfirmDialog; any click on the view it is attached to dismisses
 * that dialog and does nothing else.
 */
package com.tencent.map.app;

import android.view.View;

import com.tencent.map.common.view.ConfirmDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final MapActivity mActivity;
    final ConfirmDialog mDialog;
    
    DialogDismissClickListener(MapActivity activity, ConfirmDialog dialog) {
        this.mActivity = activity;
        this.mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        mDialog.dismiss();
    }
}
