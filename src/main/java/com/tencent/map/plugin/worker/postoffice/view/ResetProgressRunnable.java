/*
 * Resets the card's audio progress bar to zero when run.
 */
package com.tencent.map.plugin.worker.postoffice.view;

class ResetProgressRunnable implements Runnable {
    final PostOfficeSendState.PostCardView owner;

    ResetProgressRunnable(PostOfficeSendState.PostCardView postCardView) {
        this.owner = postCardView;
    }

    @Override
    public void run() {
        this.owner.audioProgress.setProgress(0);
    }
}
