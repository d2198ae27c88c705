/*
 * Main-looper handler for the camera: message 0, posted three seconds after a tap or reset,
 * triggers autoSwitchMode, and other messages are ignored.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CarNavHandler extends Handler {
    final CarNavCamera owner;

    CarNavHandler(CarNavCamera camera, Looper looper) {
        super(looper);
        this.owner = camera;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            owner.autoSwitchMode();
        }
    }
}
