/*
 * An animation listener for the view passed in. When the animation ends, it clears the animation
 * from that view and sets it to GONE, so the view leaves the layout rather than keeping its space.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class PoiListViewHideAnimationListener extends AnimationListener {
    final MapStatePoiList poiList;
    final View view;

    PoiListViewHideAnimationListener(MapStatePoiList poiList, View view) {
        this.poiList = poiList;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.clearAnimation();
        this.view.setVisibility(View.GONE);
    }
}
