/*
 * Draws one frame of the first phase of the sending animation, posted to the owner's handler. It
 * sets the sending dialog's content to the frame entry at this index, the shared label and the
 * page text.
 */
package com.tencent.map.plugin.worker.postoffice.view;

class FirstPhaseFrameUpdate implements Runnable {
    final int index;
    final ProgressAnimationRunnable parent;
    final String text;

    FirstPhaseFrameUpdate(ProgressAnimationRunnable progressAnimationRunnable, int index, String text) {
        this.parent = progressAnimationRunnable;
        this.index = index;
        this.text = text;
    }

    @Override
    public void run() {
        this.parent.owner.sendingDialog.setContentResource(this.parent.indices[this.index], this.parent.label, this.text);
    }
}
