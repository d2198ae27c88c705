/*
 * Main-looper handler fed by scheduleReset: any message it receives makes the walk navigation
 * state leave preview mode, unless that state has already been collected.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WalkRefreshHandler extends Handler {

    final WalkCameraController owner;

    WalkRefreshHandler(WalkCameraController camera, Looper looper) {
        super(looper);
        owner = camera;
    }

    @Override
    public void handleMessage(Message message) {
        MapStateWalkNav mapState = (MapStateWalkNav) owner.navRef.get();
        if (mapState != null)
            mapState.exitPreviewMode();
    }
}
