/*
 * Show-animation listener for the range hint: the hint becomes visible and listeners are notified
 * with true at start, before it finishes; the end only clears the animation.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.view.animation.Animation;

class PoiFilterShowAnimationListener extends AnimationListener {
    final PoiFilterView filterView;

    PoiFilterShowAnimationListener(PoiFilterView view) {
        this.filterView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.filterView.rangeHint.setVisibility(View.VISIBLE);
        this.filterView.notifyFilterListener(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.filterView.clearAnimation();
    }
}
