/*
 * Returns true for every touch, consuming it so the view's own touch handling never runs, just as
 * MapPointTouchBlocker does.
 */
package com.tencent.map.common.view;

import android.view.MotionEvent;
import android.view.View;

class MapPointTouchConsumer implements View.OnTouchListener {
    final MapStateSelectPoint point;

    MapPointTouchConsumer(MapStateSelectPoint point) {
        this.point = point;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
