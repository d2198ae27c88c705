/*
 * Runs the delayed messages that a SpeechRecognizerController.TimeoutController schedules, on the
 * looper it is given. Message 0 starts recording, 1 stops it, 2 calls reportNoNetwork, and 3
 * destroys and reinitialises the recognizer. Each action goes to the controller that owns the
 * TimeoutController, and unknown codes are ignored.
 */
package com.tencent.map.ama.audio.recognition;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeoutHandler extends Handler {
    final SpeechRecognizerController.TimeoutController timeoutController;

    TimeoutHandler(SpeechRecognizerController.TimeoutController timeoutController, Looper looper) {
        super(looper);
        this.timeoutController = timeoutController;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.timeoutController.controller.startRecording();
                return;
            case 1:
                this.timeoutController.controller.stopRecord();
                return;
            case 2:
                this.timeoutController.controller.reportNoNetwork();
                return;
            case 3:
                this.timeoutController.controller.destroyRecognizer();
                return;
            default:
                return;
        }
    }
}
