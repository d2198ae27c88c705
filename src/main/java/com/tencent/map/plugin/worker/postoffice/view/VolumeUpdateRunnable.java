/*
 * Shows a recording volume level on the microphone view and, once five seconds or fewer remain,
 * shows the countdown and sets its time.
 */
package com.tencent.map.plugin.worker.postoffice.view;

class VolumeUpdateRunnable implements Runnable {
    final int level;
    final VolumeCountdownTimer parent;
    final long seconds;

    VolumeUpdateRunnable(VolumeCountdownTimer volumeCountdownTimer, int level, long seconds) {
        this.parent = volumeCountdownTimer;
        this.level = level;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        this.parent.owner.outer.microphoneView.populateVolume(this.level);
        if (this.seconds <= 5) {
            // The visibility check avoids setting the countdown visible again on every tick; for
            // example, 4 seconds left shows the countdown with 4.
            if (!this.parent.owner.outer.microphoneView.isShowingCountdown()) {
                this.parent.owner.outer.microphoneView.setCountDownVisible(true);
            }
            this.parent.owner.outer.microphoneView.setTime((int) this.seconds);
        }
    }
}
