/*
 * Hide-animation listener for a PoiFilterListView: at start it makes the list background
 * transparent, and at end it clears the animation and sets both the content view and the list
 * GONE.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.qrom.map.R;

class FilterHideAnimationListener extends AnimationListener{
    final PoiFilterListView listView;

    FilterHideAnimationListener(PoiFilterListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.listView.setBackgroundColor(this.listView.getContext().getResources().getColor(R.color.transparent));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.listView.clearAnimation();
        this.listView.contentView.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
    }
}
