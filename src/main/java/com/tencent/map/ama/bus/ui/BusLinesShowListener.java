/*
 * When the show animation ends, it makes the top container of MapStateBusLines visible; the
 * animation is not cleared here.
 */
package com.tencent.map.ama.bus.ui;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class BusLinesShowListener extends AnimationListener {
    final MapStateBusLines lines;

    BusLinesShowListener(MapStateBusLines lines) {
        this.lines = lines;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.lines.topContainer.setVisibility(View.VISIBLE);
    }
}
