/*
 * Refreshes the given card's audio buttons when run, so the refresh can be posted to a handler
 * from another thread.
 */
package com.tencent.map.plugin.worker.postoffice.view;

class ViewRunnable implements Runnable {

    final PostOfficeSendState.PostCardView task;
    final PostOfficeSendState owner;

    ViewRunnable(PostOfficeSendState postOfficeSendState, PostOfficeSendState.PostCardView postCardView) {
        this.owner = postOfficeSendState;
        this.task = postCardView;
    }

    @Override
    public void run() {
        this.task.refreshAudioButtons();
    }
}
