/*
 * Starts the move-down animation on the street-selection marker view. It attaches
 * SelectStreetAnimEndListener, which hides the pointer and runs the centre search once the
 * animation ends.
 */
package com.tencent.map.app;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qrom.map.R;

class SelectStreetAnimRunnable implements Runnable {
    final MapStateSelectStreet streetState;

    SelectStreetAnimRunnable(MapStateSelectStreet mapStateSelectStreet) {
        this.streetState = mapStateSelectStreet;
    }

    @Override
    public void run() {
        // The animation is loaded through the marker view's own context.
        Animation moveDown = AnimationUtils.loadAnimation(this.streetState.markerView.getContext(), R.anim.move_down);
        moveDown.setAnimationListener(new SelectStreetAnimEndListener(this));
        this.streetState.markerView.startAnimation(moveDown);
    }
}
