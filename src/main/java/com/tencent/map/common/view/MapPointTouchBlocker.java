/*
 * Touch listener that consumes every event by returning true, so the view's own touch handling
 * never runs.
 */
package com.tencent.map.common.view;

import android.view.MotionEvent;
import android.view.View;

class MapPointTouchBlocker implements View.OnTouchListener{
    final MapStateSelectPoint point;

    MapPointTouchBlocker(MapStateSelectPoint point) {
        this.point = point;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
