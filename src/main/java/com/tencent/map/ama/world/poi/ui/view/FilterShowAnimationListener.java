/*
 * Show-animation callbacks that mirror the hide listener. At the start, the range hint becomes
 * visible and listeners are told the panel is opening. At the end, the finished animation is
 * cleared from the filter view.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class FilterShowAnimationListener extends AnimationListener {
    final WorldPoiFilterView filterView;

    FilterShowAnimationListener(WorldPoiFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.filterView.rangeHintView.setVisibility(View.VISIBLE);
        this.filterView.notifyFilterPanelToggled(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.filterView.clearAnimation();
    }
}
