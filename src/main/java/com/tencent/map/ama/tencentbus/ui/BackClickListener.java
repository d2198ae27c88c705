/*
 * Back-button listener that passes the click to finishToBackActivity, which either leaves the
 * screen or returns to the city list.
 */
package com.tencent.map.ama.tencentbus.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CityBusSelectActivity activity;

    BackClickListener( CityBusSelectActivity activity ){
        super();
        this.activity = activity;
    }

    public void onClick( View view ){
        activity.finishToBackActivity();
    }
}
