/*
 * Gives a view a click handler that runs the location-share state's onBackKey, so tapping it
 * behaves like that state's back handling.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener
{
    final MapStateLocationShare state;

    BackButtonClickListener(MapStateLocationShare state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        this.state.onBackKey();
    }
}
