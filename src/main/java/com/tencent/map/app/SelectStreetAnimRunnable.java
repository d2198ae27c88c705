package com.tencent.map.app;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qrom.map.R;

class SelectStreetAnimRunnable implements Runnable {
    final MapStateSelectStreet streetState;

    SelectStreetAnimRunnable(MapStateSelectStreet mapStateSelectStreet) {
        this.streetState = mapStateSelectStreet;
    }

    @Override // java.lang.Runnable
    public void run() {
        Animation loadAnimation = AnimationUtils.loadAnimation(this.streetState.markerView.getContext(), R.anim.move_down);
        loadAnimation.setAnimationListener(new SelectStreetAnimEndListener(this));
        this.streetState.markerView.startAnimation(loadAnimation);
    }
}
