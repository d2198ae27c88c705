/*
 * Returns true from onTouch for every event, which tells Android the touch is handled, so the
 * view's own onTouchEvent is not called.
 */
package com.tencent.map.ama.world.mapDisplay.ui.component;

import android.view.MotionEvent;
import android.view.View;

// consumes all touch events
class ConsumeTouchListener implements View.OnTouchListener {
    final LinerGroupView groupView ;

    ConsumeTouchListener(LinerGroupView view) {
        this.groupView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
