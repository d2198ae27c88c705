/*
 * An animation listener that makes the POI list's top container visible as soon as a show
 * animation starts, so the container is on screen while it animates.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class PoiListShowAnimationListener extends AnimationListener {
    final MapStatePoiList poiList;

    PoiListShowAnimationListener(MapStatePoiList poiList) {
        this.poiList = poiList;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.poiList.topContainer.setVisibility(View.VISIBLE);
    }
}
