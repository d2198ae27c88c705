/*
 * Click listener with an empty onClick; the street state it holds is never used.
 */
package com.tencent.map.app;

import android.view.View;

class SelectStreetNoOpClickListener implements View.OnClickListener {
    final MapStateSelectStreet streetState;

    SelectStreetNoOpClickListener(MapStateSelectStreet mapStateSelectStreet) {
        this.streetState = mapStateSelectStreet;
    }

    @Override
    public void onClick(View view) {
    }
}
