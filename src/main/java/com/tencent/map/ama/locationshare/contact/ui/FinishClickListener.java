/*
 * Click handler that closes the InputNewActivity it was given; used for that screen's back button.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final InputNewActivity activity;
    FinishClickListener(InputNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
