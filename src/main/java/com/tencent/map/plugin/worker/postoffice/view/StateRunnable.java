/*
 * Switches the owner's sending dialog to SendingDialog.STATE_FAILED when run.
 */
package com.tencent.map.plugin.worker.postoffice.view;

class StateRunnable implements Runnable {
    final PostOfficeSendState owner;

    StateRunnable(PostOfficeSendState postOfficeSendState) {
        this.owner = postOfficeSendState;
    }

    @Override
    public void run() {
        this.owner.sendingDialog.setState(SendingDialog.STATE_FAILED);
    }
}
