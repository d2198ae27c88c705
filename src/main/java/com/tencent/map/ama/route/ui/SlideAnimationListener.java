package com.tencent.map.ama.route.ui;

import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

/**
 * Ends the slide of the swapped input boxes: both boxes go back to their places and show the
 * swapped texts.
 */
class SlideAnimationListener extends AnimationListener {
    final RouteSearchInputBox inputBox;

    SlideAnimationListener(RouteSearchInputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.inputBox.fromTextView.clearAnimation();
        this.inputBox.toTextView.clearAnimation();
        this.inputBox.switching = false;
        this.inputBox.refreshTexts();
    }
}
