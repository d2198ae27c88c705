/*
 * Closes the location-share state's exit dialog on click; unlike ExitClickListener it does not
 * check that exitDialog is non-null.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
    final MapStateLocationShare state;

    DismissClickListener(MapStateLocationShare state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        this.state.exitDialog.dismiss();
    }
}
