/*
 * Receives the map screenshot requested by AudioRecgController, stores it, and only then shows the
 * offline dialog that leads to recognition; a message without a bitmap is ignored, so recognition
 * does not start.
 */
package com.tencent.map.ama.audio;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ScreenshotHandler extends Handler {
    final AudioRecgController owner;

    ScreenshotHandler(AudioRecgController owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap bitmap = (Bitmap) msg.obj;
        if (bitmap != null) {
            this.owner.setScreenshot(bitmap);
            this.owner.showOfflineDialog();
        }
    }
}
