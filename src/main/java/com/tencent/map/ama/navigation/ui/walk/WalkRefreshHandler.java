package com.tencent.map.ama.navigation.ui.walk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handles the delayed reset from scheduleReset. Any message it receives exits preview mode.
 */
class WalkRefreshHandler extends Handler {

    final WalkCameraController owner;

    WalkRefreshHandler(WalkCameraController walkcameracontroller, Looper looper) {
        super(looper);
        owner = walkcameracontroller;
    }

    @Override
    public void handleMessage(Message message) {
        // Does nothing once the navigation state has been collected.
        MapStateWalkNav mapstatewalknav = (MapStateWalkNav) owner.navRef.get();
        if (mapstatewalknav != null)
            mapstatewalknav.exitPreviewMode();
    }
}
