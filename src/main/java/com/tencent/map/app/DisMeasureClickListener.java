/*
 * Click handler for the distance-measure state that refreshes its measure overlay and then resets
 * its title, in that order.
 */
package com.tencent.map.app;

import android.view.View;

class DisMeasureClickListener implements View.OnClickListener {
    final MapStateDisMeasure measureState;

    DisMeasureClickListener(MapStateDisMeasure mapStateDisMeasure) {
        this.measureState = mapStateDisMeasure;
    }

    @Override
    public void onClick(View view) {
        this.measureState.disMeasureOverlay.refreshOverlay();
        this.measureState.resetTitle();
    }
}
