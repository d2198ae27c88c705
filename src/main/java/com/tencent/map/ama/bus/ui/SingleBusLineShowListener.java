/*
 * Ends the header show of MapStateSingleBusLine: after the slide-in animation it clears the
 * animation and sets the header VISIBLE, so it stays shown.
 */
package com.tencent.map.ama.bus.ui;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class SingleBusLineShowListener extends AnimationListener {
    final MapStateSingleBusLine line;

    SingleBusLineShowListener(MapStateSingleBusLine mapStateSingleBusLine) {
        this.line = mapStateSingleBusLine;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.line.headerView.clearAnimation();
        this.line.headerView.setVisibility(View.VISIBLE);
    }
}
