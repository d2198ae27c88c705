/*
 * Sets the card's audio progress bar to value as a whole percentage of total, posted from the
 * playback poll.
 */
package com.tencent.map.plugin.worker.postoffice.view;

class ProgressUpdateRunnable implements Runnable {
    /**
     * Both values come from the post manager in the same units, so only their ratio matters.
     */
    final int total;
    final ProgressPollRunnable parent;
    final int value;

    ProgressUpdateRunnable(ProgressPollRunnable progressPollRunnable, int total, int value) {
        this.parent = progressPollRunnable;
        this.total = total;
        this.value = value;
    }

    @Override
    public void run() {
        // For example, 3 of 12 gives 3 × 100 / 12 = 25, and a zero total
        // shows 0.
        this.parent.owner.audioProgress.setProgress(this.total != 0 ? (this.value * 100) / this.total : 0);
    }
}
