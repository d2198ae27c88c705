/*
 * An animation listener for the POI list's top container. When a hide animation finishes, it
 * clears the animation and sets the container to GONE, so the container drops out of layout
 * instead of staying in place invisibly.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class PoiListHideAnimationListener extends AnimationListener {
    final MapStatePoiList poiList;

    PoiListHideAnimationListener(MapStatePoiList poiList) {
        this.poiList = poiList;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.poiList.topContainer.clearAnimation();
        this.poiList.topContainer.setVisibility(View.GONE);
    }
}
