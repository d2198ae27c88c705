/*
 * Stops and releases the recorder, cancels the countdown timer and stops speakView's timer when
 * MediaRecorder reports an error.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {

    final NavMainStateView owner;

    RecorderErrorListener(NavMainStateView owner) {
        this.owner = owner;
    }

    @Override
    public void onError(MediaRecorder recorder, int what, int extra) {
        owner.stopRecording();
    }

}
