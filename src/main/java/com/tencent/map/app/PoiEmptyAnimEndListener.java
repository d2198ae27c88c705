/*
 * When the top container's animation ends, clears that animation first and then sets the container
 * to GONE, so it stays hidden once the animation is removed.
 */
package com.tencent.map.app;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class PoiEmptyAnimEndListener extends AnimationListener {
    final MapStatePoiEmpty emptyState;

    PoiEmptyAnimEndListener(MapStatePoiEmpty mapStatePoiEmpty) {
        this.emptyState = mapStatePoiEmpty;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.emptyState.topContainer.clearAnimation();
        this.emptyState.topContainer.setVisibility(View.GONE);
    }
}
