package com.tencent.map.ama.audio.ui;

import android.view.ViewTreeObserver;

/**
 * Once the microphone view is laid out, takes the volume ring's sizes from it: the centre circle's
 * radius is the base and the view's half width the largest ring. Runs once per registration.
 */
class MicrophoneLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AudioRecgMicrophoneView view;

    MicrophoneLayoutListener(AudioRecgMicrophoneView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (view.getWidth() == 0) {
            return;
        }
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        view.baseLevel = view.circleView.getWidth() / 2;
        view.maxLevel = Math.max(view.minLevel, view.getWidth() / 2 - view.baseLevel);
    }
}
