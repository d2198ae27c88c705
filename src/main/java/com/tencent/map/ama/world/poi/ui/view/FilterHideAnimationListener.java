/*
 * Hide-animation callbacks for the filter panel. Listeners are told the panel is closing when the
 * animation starts. When it ends, the animation is cleared from the filter view and the range hint
 * is hidden.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class FilterHideAnimationListener extends AnimationListener {
    final WorldPoiFilterView filterView;

    FilterHideAnimationListener(WorldPoiFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.filterView.notifyFilterPanelToggled(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.filterView.clearAnimation();
        this.filterView.rangeHintView.setVisibility(View.GONE);
    }
}
