package com.tencent.map.plugin.worker.postoffice.view;

class ProgressUpdateRunnable implements Runnable {
    final int index;
    final ProgressPollRunnable parent;
    final int value;

    ProgressUpdateRunnable(ProgressPollRunnable progressPollRunnable, int i, int i2) {
        this.parent = progressPollRunnable;
        this.index = i;
        this.value = i2;
    }

    @Override
    public void run() {
        // index holds the total. For example, 3 of 12 gives 3 × 100 / 12 = 25, and a zero total
        // shows 0.
        this.parent.owner.audioProgress.setProgress(this.index != 0 ? (this.value * 100) / this.index : 0);
    }
}
