/*
 * Show-animation listener for a PoiFilterListView: the content view becomes visible as the
 * animation starts, and once it ends the animation is cleared and the mask background color
 * applied.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.qrom.map.R;

class FilterShowAnimationListener extends AnimationListener {
    final PoiFilterListView listView;

    FilterShowAnimationListener(PoiFilterListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        listView.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.listView.clearAnimation();
        this.listView.setBackgroundColor(this.listView.getContext().getResources().getColor(R.color.filter_mask_bg));
    }
}
