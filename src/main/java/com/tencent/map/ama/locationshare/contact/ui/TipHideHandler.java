package com.tencent.map.ama.locationshare.contact.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handles hiding the tip view window on the UI thread.
 */
class TipHideHandler extends Handler {

    private final FloatingTipView owner;

    /**
     * A Handler built with no looper argument runs on the constructing thread's looper, so removal
     * happens there rather than on TipHideThread.
     */
    TipHideHandler(FloatingTipView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Posted from the hide thread; remove the placed view
        owner.windowManager.removeView(owner.tipView);
    }
}
