/*
 * Posts a ProgressFullRunnable to the owner's handler, so the full-progress update runs on the
 * handler's thread whichever thread calls run.
 */
package com.tencent.map.plugin.worker.postoffice.view;

class ProgressCompleteRunnable implements Runnable {
    final PostOfficeSendState.PostCardView owner;

    ProgressCompleteRunnable(PostOfficeSendState.PostCardView postCardView) {
        this.owner = postCardView;
    }

    @Override
    public void run() {
        this.owner.outer.handler.post(new ProgressFullRunnable(this));
    }
}
