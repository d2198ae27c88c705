/*
 * On click, looks up the LocationShareOverlay registered on the map view under its class name and
 * focuses its first item; if no such overlay is registered, the click does nothing.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

class OverlayClickListener implements View.OnClickListener {
    final MapStateLocationShare state;

    OverlayClickListener(MapStateLocationShare state) {
        this.state = state;
    }

    @Override
    public void onClick(View v)
    {
        LocationShareOverlay overlay = (LocationShareOverlay)this.state.mMapActivity.mapView.getOverlay(LocationShareOverlay.class.getName());
        if (overlay != null)
        {
            overlay.focusOnItem(0);
        }
    }
}
