/*
 * Negative-button listener for the GPS tip dialog; it dismisses the controller's current
 * mGpsDialog.
 */
package com.tencent.map.app;

import android.view.View;

class GpsTipCancelListener implements View.OnClickListener {
    final MapLocationController mOwner;
    
    GpsTipCancelListener(MapLocationController owner) {
        this.mOwner = owner;
    }

    @Override
    public void onClick(View v) {
        mOwner.mGpsDialog.dismiss();
    }
}
