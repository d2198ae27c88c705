package com.tencent.map.app;

import android.view.View;

class SelectStreetNoOpClickListener implements View.OnClickListener {
    final MapStateSelectStreet streetState;

    SelectStreetNoOpClickListener(MapStateSelectStreet mapStateSelectStreet) {
        this.streetState = mapStateSelectStreet;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
