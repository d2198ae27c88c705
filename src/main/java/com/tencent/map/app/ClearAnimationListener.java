/*
 * When an animation ends, clears the detail container's animation, removes all of its children,
 * and asks the map to render again.
 */
package com.tencent.map.app;

import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class ClearAnimationListener extends AnimationListener {
    final MapBaseView view;

    ClearAnimationListener(MapBaseView view) {
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        this.view.detailContainer.clearAnimation();
        this.view.detailContainer.removeAllViews();
        // The map is asked to redraw because the emptied container no longer covers part of it.
        this.view.activity.mapView.getMapController().requestRender();
    }
}
