/*
 * Runs once a second on the recording timer, counting countdown down from 10. On the tick that
 * finds it at 0, about ten seconds in, it cancels the timer and stops a recording still in
 * progress. If the view is shown and recording had started, it then moves to state 257 with the
 * voice file path.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;

import java.util.TimerTask;

class RecordCountdownTask extends TimerTask {

    final NavMainStateView owner;

    RecordCountdownTask(NavMainStateView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.countdown > 0) {
            owner.countdown--;
        } else { // timeout
            owner.countdownTimer.cancel();
            if (owner.recording) {
                owner.stopRecording();
            }
            if (owner.getContenetView().isShown() && owner.recordStarted) {
                Intent intent = new Intent();
                intent.putExtra("voicefile", owner.voiceFile.getPath());
                owner.getTaxiStateManager().changeState(257, intent);
            }
        }
    }

}
