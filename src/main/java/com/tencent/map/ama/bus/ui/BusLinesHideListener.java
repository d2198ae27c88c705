/*
 * When the hide animation ends, it clears the animation on the top container of MapStateBusLines
 * and sets the container to GONE.
 */
package com.tencent.map.ama.bus.ui;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class BusLinesHideListener extends AnimationListener {
    final MapStateBusLines lines;

    BusLinesHideListener(MapStateBusLines lines) {
        this.lines = lines;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.lines.topContainer.clearAnimation();
        this.lines.topContainer.setVisibility(View.GONE);
    }
}
