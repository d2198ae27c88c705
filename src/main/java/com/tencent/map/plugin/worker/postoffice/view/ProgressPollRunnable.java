/*
 * Polls the post manager while it reports playing, posting the duration and position to the
 * handler every 300 ms as a ProgressUpdateRunnable.
 */
package com.tencent.map.plugin.worker.postoffice.view;

class ProgressPollRunnable implements Runnable {
    final PostOfficeSendState.PostCardView owner;

    ProgressPollRunnable(PostOfficeSendState.PostCardView postCardView) {
        this.owner = postCardView;
    }

    @Override
    public void run() {
        // The loop blocks with sleeps, so it must run off the handler's thread. An interrupt is
        // only printed, and polling goes on until playing stops.
        while (this.owner.outer.postManager.isPlaying()) {
            int total = this.owner.outer.postManager.getDuration();
            int current = this.owner.outer.postManager.getCurrentPosition();
            this.owner.outer.handler.post(new ProgressUpdateRunnable(this, total, current));
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
