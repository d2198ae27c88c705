/*
 * Set on the bottom panel of the main taxi view; returning true consumes every touch so none falls
 * through to the views behind it.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final NavMainStateView owner;

    ConsumeTouchListener(NavMainStateView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
