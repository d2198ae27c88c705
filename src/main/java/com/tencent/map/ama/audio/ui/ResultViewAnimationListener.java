package com.tencent.map.ama.audio.ui;

import android.view.animation.Animation;

/**
 * When the result view has faded in, the line under the list is brought up to date.
 */
class ResultViewAnimationListener implements Animation.AnimationListener {
    final AudioRecgResultView view;

    ResultViewAnimationListener(AudioRecgResultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.updateBottomLine();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
