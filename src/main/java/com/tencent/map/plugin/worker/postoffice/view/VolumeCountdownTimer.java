/*
 * Recording countdown timer for a card. Each tick stores the elapsed whole seconds, reads the
 * recording volume and posts it with the remaining seconds to the handler. When it finishes, it
 * turns off page intercept, finishes the card's recording and cancels the shared record timer.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.os.CountDownTimer;

import com.tencent.map.ama.util.LogUtil;

class VolumeCountdownTimer extends CountDownTimer {
    final PostOfficeSendState.PostCardView owner;

    VolumeCountdownTimer(PostOfficeSendState.PostCardView postCardView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = postCardView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed time is counted against 30000 ms; for example, 22500 ms left gives (30000 −
        // 22500) / 1000 = 7 seconds.
        this.owner.recordSeconds = (30000 - ((int) millisUntilFinished)) / 1000;
        int volume = this.owner.outer.postManager.getRecordVolume();
        LogUtil.i("audio volume db\uff1a" + volume);
        this.owner.outer.handler.post(new VolumeUpdateRunnable(this, volume, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // On finish the elapsed count is set to the full 30 seconds, since the last tick may have
        // stopped short of it.
        this.owner.recordSeconds = 30;
        this.owner.outer.pageControl.setIntercept(false);
        this.owner.finishRecording(this.owner.cardId);
        if (this.owner.outer.recordCountDownTimer != null) {
            this.owner.outer.recordCountDownTimer.cancel();
        }
    }
}
