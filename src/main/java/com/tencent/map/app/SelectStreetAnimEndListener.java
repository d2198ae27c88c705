/*
 * Runs when the street marker's move-down animation ends. It hides the marker pointer, clears the
 * marker's animation, requests a map render, and then searches at the map centre.
 */
package com.tencent.map.app;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class SelectStreetAnimEndListener extends AnimationListener {
    final SelectStreetAnimRunnable parent;

    SelectStreetAnimEndListener(SelectStreetAnimRunnable selectStreetAnimRunnable) {
        this.parent = selectStreetAnimRunnable;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.parent.streetState.markerPointerView.setVisibility(View.GONE);
        this.parent.streetState.markerView.clearAnimation();
        this.parent.streetState.mMapActivity.mapView.getMapController().requestRender();
        // The centre search runs last, after the marker has been cleared and a render requested.
        this.parent.streetState.searchAtCenter();
    }
}
