/*
 * Fills the card's audio progress bar to 100, then refreshes the audio buttons; it is posted to
 * the owner's handler by ProgressCompleteRunnable.
 */
package com.tencent.map.plugin.worker.postoffice.view;

class ProgressFullRunnable implements Runnable {
    final ProgressCompleteRunnable parent;

    ProgressFullRunnable(ProgressCompleteRunnable progressCompleteRunnable) {
        this.parent = progressCompleteRunnable;
    }

    @Override
    public void run() {
        this.parent.owner.audioProgress.setProgress(100);
        this.parent.owner.refreshAudioButtons();
    }
}
