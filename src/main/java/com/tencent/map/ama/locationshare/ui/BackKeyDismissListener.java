/*
 * Runs the location-share state's onBackKey whenever the dialog it is attached to is dismissed,
 * however the dismissal was triggered.
 */
package com.tencent.map.ama.locationshare.ui;

import android.content.DialogInterface;

class BackKeyDismissListener implements DialogInterface.OnDismissListener
{
    final MapStateLocationShare state;

    BackKeyDismissListener(MapStateLocationShare state) {
        this.state = state;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        this.state.onBackKey();
    }
}
