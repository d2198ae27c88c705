/*
 * Hide-animation listener for the PoiFilterView range hint: listeners are notified with false as
 * it starts, and at the end the animation is cleared and the hint set GONE.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.view.animation.Animation;

class PoiFilterHideAnimationListener extends AnimationListener {
    final PoiFilterView filterView;

    PoiFilterHideAnimationListener(PoiFilterView view) {
        this.filterView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.filterView.notifyFilterListener(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.filterView.clearAnimation();
        this.filterView.rangeHint.setVisibility(View.GONE);
    }
}
