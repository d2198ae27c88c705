/*
 * Click handler that passes every click on its view to the location-share state's onBackKey, the
 * same back handling other listeners use.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

class BackKeyClickListener implements View.OnClickListener
{
    final MapStateLocationShare state;

    BackKeyClickListener(MapStateLocationShare state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        this.state.onBackKey();
    }
}
