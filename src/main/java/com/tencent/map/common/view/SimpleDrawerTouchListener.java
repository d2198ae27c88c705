/*
 * Touch handler for a ViewDrawerSimple that turns a tap on it into a collapse. It remembers where
 * a press went down and, on release, compares the movement with the drawer's touch slop.
 */
package com.tencent.map.common.view;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.ama.statistics.UserActionStat;

class SimpleDrawerTouchListener implements View.OnTouchListener {
    int downX = 0;
    int downY = 0;
    final ViewDrawerSimple drawer;

    SimpleDrawerTouchListener(ViewDrawerSimple drawer) {
        this.drawer = drawer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In state 3 touches are not consumed, so they pass to views underneath.
        if (this.drawer.state == 3) {
            return false;
        }
        int action = event.getAction();
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        switch (action) {
            // 0 and 1 are MotionEvent's ACTION_DOWN and ACTION_UP; getAction is not masked, so
            // pointer actions of other fingers match neither.
            case 0:
                this.downX = eventX;
                this.downY = eventY;
                break;
            case 1:
                int dx = Math.abs(this.downX - eventX);
                int dy = Math.abs(this.downY - eventY);
                // A tap (movement within the touch slop) collapses the drawer
                if (dx < this.drawer.touchSlop && dy < this.drawer.touchSlop) {
                    // The statistics event is recorded before collapse() runs.
                    UserActionStat.statSimpleEvent("map_poi_pr_map_cl");
                    this.drawer.collapse();
                    break;
                }
        }
        // Every other event is consumed too, so the drawer keeps receiving the rest of the
        // gesture.
        return true;
    }
}
