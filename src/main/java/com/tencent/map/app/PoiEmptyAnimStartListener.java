/*
 * Makes the POI empty state's top container visible as soon as its animation starts, so the
 * animation plays on a shown view.
 */
package com.tencent.map.app;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class PoiEmptyAnimStartListener extends AnimationListener {
    final MapStatePoiEmpty emptyState;

    PoiEmptyAnimStartListener(MapStatePoiEmpty mapStatePoiEmpty) {
        this.emptyState = mapStatePoiEmpty;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.emptyState.topContainer.setVisibility(View.VISIBLE);
    }
}
