/*
 * Routes a tap on the street-selection back control into the state's back-key handling.
 */
package com.tencent.map.app;

import android.view.View;

class SelectStreetBackClickListener implements View.OnClickListener {
    final MapStateSelectStreet streetState;

    SelectStreetBackClickListener(MapStateSelectStreet mapStateSelectStreet) {
        this.streetState = mapStateSelectStreet;
    }

    @Override
    public void onClick(View view) {
        this.streetState.onBackKey();
    }
}
