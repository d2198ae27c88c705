/*
 * The close control also goes through onBackKey, so closing and going back behave identically.
 */
package com.tencent.map.app;

import android.view.View;

class SelectStreetCloseClickListener implements View.OnClickListener {
    final MapStateSelectStreet streetState;

    SelectStreetCloseClickListener(MapStateSelectStreet mapStateSelectStreet) {
        this.streetState = mapStateSelectStreet;
    }

    @Override
    public void onClick(View view) {
        this.streetState.onBackKey();
    }
}
