/*
 * Click handler that routes a tap on the distance-measure back control into the state's own
 * back-key handling.
 */
package com.tencent.map.app;

import android.view.View;

class DisMeasureBackClickListener implements View.OnClickListener {
    final MapStateDisMeasure measureState;

    DisMeasureBackClickListener(MapStateDisMeasure mapStateDisMeasure) {
        this.measureState = mapStateDisMeasure;
    }

    @Override
    public void onClick(View view) {
        this.measureState.onBackKey();
    }
}
