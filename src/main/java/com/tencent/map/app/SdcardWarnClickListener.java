/*
 * Finishes the warning activity when the view this listener is attached to is clicked.
 */
package com.tencent.map.app;

import android.view.View;

class SdcardWarnClickListener implements View.OnClickListener {
    final SdcardWarnActivity activity;

    SdcardWarnClickListener(SdcardWarnActivity activity) {this.activity = activity;}

    public void onClick(View view) {
        activity.finish();
    }
}
